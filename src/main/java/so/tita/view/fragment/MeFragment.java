/*
 * A fragment for the app's "me" screen. It shows a fixed version label and hides the edit-source
 * row when AppUtil asks for that. It restyles a label when a NewWebVersionEvent arrives and sends
 * each row tap to a screen or action through ActivityNavigator. Its view fields are filled in by
 * MeFragment_ViewBinding, and initViews dereferences them, so they must be bound before it runs.
 * The hosting activity's showLoading is used both for search results and for the update check.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.tita.AdBlocker;
import app.tita.R;
import app.tita.SearchResultListener;
import so.tita.common.view.BaseFragment;
import so.tita.data.bean.VersionParcel;
import so.tita.data.event.NewWebVersionEvent;
import app.tita.AboutPresenter;
import app.tita.TaskListener;
import app.tita.ActivityNavigator;
import app.tita.AdDialog;
import app.tita.AppUtil;
import app.tita.HostCallback;

public class MeFragment extends BaseFragment implements SearchResultListener {
  /**
   * These fields are assigned by MeFragment_ViewBinding's constructor and set back to null by its
   * unbind.
   */
  @BindView(R.id.tv_version) public TextView tvVersion;
  @BindView(R.id.app_bar) public AppBarLayout appBar;
  @BindView(R.id.tv_version_top) public TextView tvVersionTop;
  @BindView(R.id.tv_click_web_version) public TextView tvClickWebVersion;
  @BindView(R.id.line_edit_source) public View lineEditSource;
  @BindView(R.id.llyt_edit_source) public LinearLayout llytEditSource;

  @Override public int getLayoutId() {
    return R.layout.fragment_me_craft;
  }

  /**
   * onViewClicked casts this presenter to HostCallback, so whatever is returned here must
   * implement that interface or the update tap throws ClassCastException.
   */
  @Override public TaskListener createPresenter() {
    return new AboutPresenter();
  }

  @Override public void initViews(Bundle savedInstanceState) {
    tvVersion.setText("v2.7.8");
    tvVersionTop.setText("v2.7.8");
    // The row and its separator line are both set to GONE so they leave no empty space; otherwise
    // they keep the visibility given in the layout.
    if (AppUtil.isHideEditSource(activity)) {
      lineEditSource.setVisibility(View.GONE);
      llytEditSource.setVisibility(View.GONE);
    }
  }

  // Forwarded to the hosting activity.
  @Override public void onSearchResult(boolean hasNewData) {
    activity.showLoading(hasNewData);
  }

  /**
   * This runs on the main thread because it changes views. The null check skips the update when
   * the event arrives after unbind has cleared the field.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onNewWebVersion(NewWebVersionEvent event) {
    if (tvClickWebVersion != null) {
      // isToShowNewTag picks the orange alert text or the green default text.
      if (event.isToShowNewTag()) {
        tvClickWebVersion.setText("※有更新※");
        tvClickWebVersion.setTextColor(ContextCompat.getColor(activity, R.color.orange_100));
      } else {
        tvClickWebVersion.setText("点我配置");
        tvClickWebVersion.setTextColor(ContextCompat.getColor(activity, R.color.green_100));
      }
    }
  }

  @OnClick({
      R.id.ad_btn, R.id.llyt_downing, R.id.llyt_home, R.id.llyt_edit_source, R.id.tv_group_qq,
      R.id.llyt_notice, R.id.llyt_app_rec, R.id.llyt_collect, R.id.llyt_history, R.id.llyt_update,
      R.id.llyt_about, R.id.iv_setting
  }) public void onViewClicked(View view) {
    // Every id in the @OnClick list has a case here, so an id added there also needs a case or its
    // tap does nothing.
    switch (view.getId()) {
      case R.id.llyt_home:
        ActivityNavigator.openHome(super.activity);
        break;
      case R.id.ad_btn:
        new AdDialog(super.activity).showDialog();
        break;
      case R.id.llyt_collect:
        ActivityNavigator.openCollect(super.activity);
        break;
      case R.id.llyt_history:
        ActivityNavigator.openHistory(super.activity);
        break;
      case R.id.llyt_downing:
        ActivityNavigator.openDowning(super.activity);
        break;
      case R.id.llyt_update:
        // Loading is shown before the presenter, cast to HostCallback, is asked to check for
        // updates with the flag true.
        activity.showLoading(true);
        ((HostCallback) presenter).checkUpdate(true);
        break;
      case R.id.llyt_notice:
        // The cached AdBlocker.latestVersion supplies the notice URL only when it is non-null and
        // its URL is non-empty. For example, a null version or a noticeUrl of "" both fall through
        // to the fixed page below.
        VersionParcel versionParcel = AdBlocker.latestVersion;
        String url;
        if (versionParcel != null && !TextUtils.isEmpty(versionParcel.getNoticeUrl())) {
          url = AdBlocker.latestVersion.getNoticeUrl();
          ActivityNavigator.openWebX5(activity, url, false);
        } else {
          url = "https://www.zybuluo.com/example/note/1480615";
          ActivityNavigator.openWebX5(activity, url, false);
        }
        break;
      case R.id.llyt_about:
        ActivityNavigator.openAbout(super.activity);
        break;
      case R.id.tv_group_qq:
        // url is the local declared in the notice case; switch cases share one scope, and it is
        // assigned here before use.
        url = "https://support.qq.com/product/YOUR_PRODUCT_ID";
        ActivityNavigator.openWebX5Options(activity, url, true, false);
        break;
      case R.id.llyt_app_rec:
        url = "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/new-post";
        ActivityNavigator.openWebX5Options(activity, url, true, false);
        break;
      case R.id.llyt_edit_source:
        ActivityNavigator.openEditSource(super.activity, null);
        break;
      case R.id.iv_setting:
        ActivityNavigator.openSettings(super.activity);
        break;
    }
  }
}
