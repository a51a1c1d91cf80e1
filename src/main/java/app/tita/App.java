package app.tita;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.arialyy.aria.core.Aria;

import org.litepal.LitePal;

/**
 * The application: keeps the app context, opens the preferences, the database and the downloader, derives the
 * config server's addresses from the settings and starts Bugly's upgrade service.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtil.context = this;
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        PrefsHelper.preferences = PrefsHelper.sharedPreferences = preferences;
        PrefsHelper.editor = preferences.edit();
        LitePal.initialize(this);
        Aria.init(this);
        Aria.get(this).getDownloadConfig().setConvertSpeed(true);
        C.switchConfUrlType(false);
        C.currentVipApi = PrefsHelper.getString("current_vip_api");
        BuglyUpgradeHelper.initBugly(this, "default");
    }
}
