/*
 * Compares the locally stored web version list with the version list in the parcel. On any
 * difference it posts a NewWebVersionEvent, then shows an update dialog unless a stored "don't
 * notify" time is still in the future. The dialog's positive button opens the version list page.
 * The negative button pushes the next prompt back three days.
 */
package app.tita;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

import so.tita.data.bean.VersionParcel;
import so.tita.data.event.NewWebVersionEvent;
import so.tita.data.sql.WebVersionData;

public class WebVersionCheckCallback implements FindMultiCallback<WebVersionData> {

    public final AboutPresenter owner;
    public final VersionParcel parcel;

    public WebVersionCheckCallback(AboutPresenter owner, VersionParcel parcel) {
        this.owner = owner;
        this.parcel = parcel;
    }

    @Override
    public void onFinish(List<WebVersionData> allAsync) {
        //集合不一致 或者 元素内容变动 则提示一下
        boolean webUpdate = allAsync != null && !allAsync.isEmpty() &&
                (allAsync.size() != parcel.getWebVersionList().size()
                        || !allAsync.containsAll(parcel.getWebVersionList())
                        || !parcel.getWebVersionList().containsAll(allAsync));
        // The event is posted before the suppression check, so it goes out even when the dialog is
        // held back.
        if (webUpdate) {
            EventDispatcher.getInstance().post(new NewWebVersionEvent(true));
            try {
                String timeStamp = PrefsHelper.getString("not_notice_update_time");
                //设置过不再提醒时间时,仅在该时间之后提示
                if (!TextUtils.isEmpty(timeStamp)) {
                    // A non-numeric stored value makes Long.valueOf throw; the catch leaves
                    // webUpdate true, so the dialog still shows.
                    webUpdate = System.currentTimeMillis() > Long.valueOf(timeStamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (webUpdate) {
            Dialog first = new AlertDialog.Builder(owner.view.getContext())
                    .setTitle("规则更新")
                    .setMessage("检测到在线网页列表有变动，请前往手动更新，以防搜索资源失败！！！")
                    .setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityNavigator.openWebVersionList(((SearchResultListener) AboutPresenter.getAttachedView(owner)).getContext(), parcel.getWebVersionList());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("3天不再提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PrefsHelper.putValue("not_notice_update_time", String.valueOf(System.currentTimeMillis() + 3L * 24 * 60 * 60 * 1000));
                        }
                    }).create();
            // Tapping outside closes the dialog without storing a new suppression time.
            first.setCanceledOnTouchOutside(true);
            first.show();
        }
    }
}
