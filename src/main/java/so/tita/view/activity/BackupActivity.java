/*
 * Lets the user back up and restore four kinds of data (web sources, found-page sites, collections
 * and VIP APIs) over three channels: a local folder, WebDAV and the LAN. initView shows the local
 * backup folders and adds a banner ad. A permission callback blocks the screen with a dialog when
 * storage access is missing. Each local or LAN button builds a DialogOperateBackup with a fixed
 * destination and direction, and its listener turns the chosen row into one presenter call through
 * ActivityHooks. The WebDAV buttons open another screen instead; its result comes back to
 * onActivityResult, which picks upload or download from the returned extras.
 */
package so.tita.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.stub.StubApp;

import app.tita.R;
import app.tita.SourceBackupPresenter;
import so.tita.common.view.BaseActivity;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.BannerAdView;
import app.tita.StatusBarHelper;
import app.tita.ActivityNavigator;
import app.tita.ActivityHooks;
import app.tita.CloseActivityListener;
import app.tita.RuntimePermissionUtils;
import app.tita.SearchListener;
import so.tita.widget.dialog.DialogOperateBackup;

/**
 * 备份 & 恢复 界面
 */
public class BackupActivity extends BaseActivity implements SearchListener {

    /**
     * 广告布局
     */
    public BannerAdView bannerAd;
    /**
     * Views injected by ButterKnife through the ids below; they stay null until binding has run,
     * so no method may touch them earlier.
     */
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.flyt_banner)
    public FrameLayout flytBanner;
    @BindView(R.id.tv_path_websource)
    public TextView tvPathWebsource;
    @BindView(R.id.tv_path_findweb)
    public TextView tvPathFindweb;
    @BindView(R.id.tv_path_collection)
    public TextView tvPathCollection;
    @BindView(R.id.tv_path_api)
    public TextView tvPathApi;

    static {
        // Runs once, when the class is first loaded, before any instance is created.
        StubApp.interface11(13654);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarHelper.setup(this);
        // Each label appends a fixed subfolder to the save path read from PrefsHelper; for example
        // a save path of /sdcard gives /sdcard/titaSo/backup/websource/ on this line. The bound
        // views must already be set here, or setText throws NullPointerException.
        tvPathWebsource.setText("自定义站源："+ PrefsHelper.getSavePath()+"/titaSo/backup/websource/");
        tvPathFindweb.setText("发现页网站："+ PrefsHelper.getSavePath()+"/titaSo/backup/findweb/");
        tvPathCollection.setText("收藏夹记录"+ PrefsHelper.getSavePath()+"/titaSo/backup/collection/");
        tvPathApi.setText("API 接口："+PrefsHelper.getSavePath()+"/titaSo/backup/api/");

        String type = "YOUR_AD_POSITION_ID";
        PrefsHelper.getString("ad_type");
        // The banner is built in code and given its ad id and position before it is added to the
        // bound container, so it appears inside flytBanner.
        bannerAd = new BannerAdView(context);
        bannerAd.adId = type;
        bannerAd.setPosition(0);
        flytBanner.addView(bannerAd);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public TaskListener createPresenter() {
        // Returns a new SourceBackupPresenter on each call.
        return new SourceBackupPresenter();
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_backup;
    }

    @Override
    public void setMessage(String msg) {
        // Forwards the text unchanged to showMessage.
        showMessage(msg);
    }

    @Override
    public void stop() {
        // Ends the loading state that an upload or import opened.
        showLoading(false);
    }

    @Override
    public boolean isStopped() {
        // Reports true once finish() has been called or the system is finishing the activity, so a
        // caller can tell the screen is going away.
        return isFinishing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The check ignores requestCode and the grant arrays and asks again whether the storage
        // permissions are held, so it reacts after any permission request. With
        // setCancelable(false), the back key and outside taps cannot dismiss the dialog, so the
        // button wired to CloseActivityListener is the only way out.
        if (!RuntimePermissionUtils.hasPermissions(this, StatusBarHelper.storagePermissions)) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要存储权限来备份和恢复，请允许后使用")
                    .setPositiveButton("退出", new CloseActivityListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * One handler serves all seven ids and dispatches on view.getId(). The annotation and the
     * switch must stay in step: an id listed here without a case does nothing, and a case whose id
     * is missing here is never reached.
     */
    @OnClick({R.id.iv_back, R.id.tv_backup_local, R.id.tv_restore_local, R.id.tv_backup_webdav, R.id.tv_restore_webdav, R.id.tv_backup_transfer, R.id.tv_restore_transfer})
    public void onViewClicked(View view) {
        // Every branch below casts presenter to ActivityHooks, so the object in that field must
        // implement ActivityHooks or the cast throws ClassCastException at the first tap.
        DialogOperateBackup dialog;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_backup_local:
                // The second argument is the dialog's destination: 0 for the local backup folder
                // and 2 for the LAN. The third argument is true for backup and false for recovery.
                // The listener maps operateType 0 to 3, the dialog's rows, to web sources, found-page
                // sites, collections and VIP APIs. Any other value is ignored.
                dialog = new DialogOperateBackup(context, 0, true, new DialogOperateBackup.OperateListener() {
                    // isInput is not read here; the direction was fixed when the dialog was built,
                    // so only operateType selects the call.
                    @Override
                    public void onOperate(boolean isInput, int operateType) {
                        switch (operateType) {
                            case 0:
                                ((ActivityHooks) presenter).backupWebSourcesLocally(context);
                                break;
                            case 1:
                                ((ActivityHooks) presenter).backupSiteParcelsLocally(context);
                                break;
                            case 2:
                                ((ActivityHooks) presenter).backupWebHistoriesLocally(context);
                                break;
                            case 3:
                                ((ActivityHooks) presenter).backupVipApisLocally(context);
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_restore_local:
                // This is the recovery counterpart of the local backup dialog. It uses the same
                // destination 0 and the same operateType mapping, with false selecting recovery.
                dialog = new DialogOperateBackup(context, 0, false, new DialogOperateBackup.OperateListener() {
                    @Override
                    public void onOperate(boolean isInput, int operateType) {
                        switch (operateType) {
                            case 0:
                                ((ActivityHooks) presenter).restoreWebSourcesFromFile(context);
                                break;
                            case 1:
                                ((ActivityHooks) presenter).restoreSiteParcelsFromFile(context);
                                break;
                            // Only this call receives context cast to Activity; the cast throws
                            // ClassCastException if context is not an Activity instance.
                            case 2:
                                ((ActivityHooks) presenter).restoreCollectionsFromFile((Activity) context);
                                break;
                            case 3:
                                ((ActivityHooks) presenter).restoreVipApisFromFile(context);
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_backup_webdav:
                // The WebDAV buttons open the account screen, which shows the dialog itself. The
                // chosen data kind comes back through onActivityResult under request code 111. The
                // boolean passed here marks backup (true) or recovery (false).
                ActivityNavigator.openWebDavForResult(context, 111, true);
                break;
            case R.id.tv_restore_webdav:
                ActivityNavigator.openWebDavForResult(context, 111, false);
                break;
            case R.id.tv_backup_transfer:
                // LAN sending uses dialog destination 2. The operateType order is the same as for
                // the local backup.
                dialog = new DialogOperateBackup(context, 2, true, new DialogOperateBackup.OperateListener() {
                    @Override
                    public void onOperate(boolean isInput, int operateType) {
                        switch (operateType) {
                            case 0:
                                ((ActivityHooks) presenter).sendWebSourcesOnLan(context);
                                break;
                            case 1:
                                ((ActivityHooks) presenter).sendSiteParcelsOnLan(context);
                                break;
                            case 2:
                                ((ActivityHooks) presenter).sendWebHistoriesOnLan(context);
                                break;
                            case 3:
                                ((ActivityHooks) presenter).sendVipApisOnLan(context);
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_restore_transfer:
                // Receiving counterpart of the LAN send dialog: destination 2 with false, and the
                // same row order, so row 2 receives collections.
                dialog = new DialogOperateBackup(context, 2, false, new DialogOperateBackup.OperateListener() {
                    @Override
                    public void onOperate(boolean isInput, int operateType) {
                        switch (operateType) {
                            case 0:
                                ((ActivityHooks) presenter).receiveWebSourcesOnLan(context);
                                break;
                            case 1:
                                ((ActivityHooks) presenter).receiveSiteParcelsOnLan(context);
                                break;
                            case 2:
                                ((ActivityHooks) presenter).receiveCollectionsOnLan(context);
                                break;
                            case 3:
                                ((ActivityHooks) presenter).receiveVipApisOnLan(context);
                                break;
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 处理以请求码 111 打开的 WebDav 备份/恢复页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the screen opened with request code 111 are handled here, and only on
        // RESULT_OK. A cancelled or failed return does nothing. Any other caller must use a
        // different code to avoid being routed into the WebDAV operations.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // A missing key_boolean falls back to false, which selects download. A missing
            // key_integer falls back to -1, which matches no case, so nothing runs. For example,
            // key_boolean true with key_integer 2 calls uploadWebHistories.
            boolean isInput = data.getBooleanExtra("key_boolean", false);
            int operateType = data.getIntExtra("key_integer", -1);
            // The codes 0 to 3 are the dialog's rows: web sources, found-page sites, collections and
            // VIP APIs, in the same order the backup dialogs use. Changing the order on either
            // side must be mirrored here.
            switch (operateType) {
                case 0:
                    // Within each row, isInput true picks the upload call and false the download
                    // call, so exactly one of the two runs.
                    if (isInput) {
                        ((ActivityHooks) presenter).uploadWebSources(context);
                    } else {
                        ((ActivityHooks) presenter).downloadWebSources(context);
                    }
                    break;
                case 1:
                    if (isInput) {
                        ((ActivityHooks) presenter).uploadSiteParcels(context);
                    } else {
                        ((ActivityHooks) presenter).downloadSiteParcels(context);
                    }
                    break;
                case 2:
                    if (isInput) {
                        ((ActivityHooks) presenter).uploadWebHistories(context);
                    } else {
                        ((ActivityHooks) presenter).downloadWebHistories(context);
                    }
                    break;
                case 3:
                    if (isInput) {
                        ((ActivityHooks) presenter).uploadVipApis(context);
                    } else {
                        ((ActivityHooks) presenter).downloadVipApis(context);
                    }
                    break;
            }
        }
    }
}
