/*
 * Configures Bugly's Beta upgrade module and runs upgrade checks on request. initBugly sets the
 * static Beta options and then initializes Bugly. Automatic checking is turned off, so checks run
 * only when checkUpgrade is called.
 */
package app.tita;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import so.tita.view.activity.HomeActivity;

/**
 * 初始化 Bugly 并触发检查更新
 */
public class BuglyUpgradeHelper implements DialogContract {

    public static void initBugly(Context applicationContext, String channel) {
        Beta.autoCheckUpgrade = false;
        // Upgrade dialogs are allowed to appear only on HomeActivity.
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Bugly.setAppChannel(applicationContext, channel);
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Beta.checkUpgrade(isManual, isSilence);
    }
}
