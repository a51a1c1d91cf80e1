/*
 * A fragment screen that turns taps on its views into navigation and a small chooser popup. A
 * history entry, ten site tiles that each open a fixed address, and six labeled entries that open
 * a web page with a category key all lead to other screens. A header area pops up a two-choice
 * window for the browsing mode. The views and the single click handler are wired by the companion
 * binding class, so the view fields hold views only between binding and unbinding. Each time the
 * fragment becomes visible, the header label is refreshed from the "web_type_def" preference.
 */
package so.tita.view.fragment;

import android.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.tita.ActivityNavigator;
import app.tita.DensityUtils;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.TaskListener;
import app.tita.WebTypeResetClickListener;
import app.tita.X5WebTypeListener;
import so.tita.common.view.BaseFragment;

public class FindFramgent extends BaseFragment {
    @BindView(R.id.tv_web_type)
    public TextView tvWebType;
    @BindView(R.id.tv_webs_1)
    public TextView tvWebs1;
    @BindView(R.id.tv_webs_2)
    public TextView tvWebs2;
    @BindView(R.id.tv_webs_3)
    public TextView tvWebs3;
    @BindView(R.id.tv_webs_4)
    public TextView tvWebs4;
    @BindView(R.id.tv_webs_5)
    public TextView tvWebs5;
    @BindView(R.id.tv_webs_6)
    public TextView tvWebs6;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    /**
     * Replaced by a new window on every tap of the header area. It is created focusable, so it
     * takes input while it is shown.
     */
    public PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public TaskListener createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @OnClick({R.id.tv_history, R.id.layout, R.id.tv_webs_1, R.id.tv_webs_2, R.id.tv_webs_3, R.id.tv_webs_4, R.id.tv_webs_5, R.id.tv_webs_6,
            R.id.llyt_site_1, R.id.llyt_site_2, R.id.llyt_site_3, R.id.llyt_site_4, R.id.llyt_site_5, R.id.llyt_site_6, R.id.llyt_site_7, R.id.llyt_site_8, R.id.llyt_site_9, R.id.llyt_site_10
    })
    public void onViewClicked(View view) {
        // All 18 ids listed in @OnClick have a case here, so each bound view leads to exactly one
        // action.
        switch (view.getId()) {
            case R.id.tv_history:
                ActivityNavigator.openHistory(activity);
                break;

            case R.id.llyt_site_1:
                // Each of the ten site tiles opens one fixed address. Only the id decides which
                // address is used.
                ActivityNavigator.openWebAgent(activity, "https://m.v.qq.com");
                break;
            case R.id.llyt_site_2:
                ActivityNavigator.openWebAgent(activity, "https://m.iqiyi.com");
                break;
            case R.id.llyt_site_3:
                ActivityNavigator.openWebAgent(activity, "https://www.youku.com");
                break;
            case R.id.llyt_site_4:
                ActivityNavigator.openWebAgent(activity, "https://m.mgtv.com");
                break;
            case R.id.llyt_site_5:
                ActivityNavigator.openWebAgent(activity, "https://m.tv.sohu.com");
                break;
            case R.id.llyt_site_6:
                ActivityNavigator.openWebAgent(activity, "https://m.le.com");
                break;
            case R.id.llyt_site_7:
                ActivityNavigator.openWebAgent(activity, "https://m.pptv.com");
                break;
            case R.id.llyt_site_8:
                ActivityNavigator.openWebAgent(activity, "https://m.miguvideo.com");
                break;
            case R.id.llyt_site_9:
                ActivityNavigator.openWebAgent(activity, "https://m.bilibili.com");
                break;
            case R.id.llyt_site_10:
                ActivityNavigator.openWebAgent(activity, "https://m.1905.com");
                break;
            case R.id.tv_webs_1:
                // The entry's current label text is passed along with a fixed category key. The
                // six keys pair one-to-one with tv_webs_1 to tv_webs_6.
                ActivityNavigator.openWebWithType(activity, tvWebs1.getText().toString(), "tvLive");
                break;
            case R.id.tv_webs_2:
                ActivityNavigator.openWebWithType(activity, tvWebs2.getText().toString(), "siteLive");
                break;
            case R.id.tv_webs_3:
                ActivityNavigator.openWebWithType(activity, tvWebs3.getText().toString(), "magnet");
                break;
            case R.id.tv_webs_4:
                ActivityNavigator.openWebWithType(activity, tvWebs4.getText().toString(), "webSearch");
                break;
            case R.id.tv_webs_5:
                ActivityNavigator.openWebWithType(activity, tvWebs5.getText().toString(), "download");
                break;
            case R.id.tv_webs_6:
                ActivityNavigator.openWebWithType(activity, tvWebs6.getText().toString(), "webSite");
                break;
            case R.id.layout:

                // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values
                // given to the PopupWindow below.
                View popView = LayoutInflater.from(activity).inflate(R.layout.pupop_type, null, false);
                // Both choices get listeners that hold this fragment, which lets them act on it
                // when one is picked.
                popView.findViewById(R.id.webX5).setOnClickListener(new X5WebTypeListener(this));
                popView.findViewById(R.id.webSys).setOnClickListener(new WebTypeResetClickListener(this));
                // 创建一个PopuWidow对象
                popupWindow = new PopupWindow(popView, ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT, true);

                // Marks the window as touchable outside its bounds.
                popupWindow.setOutsideTouchable(true);
                popupWindow.update();
                // 设置动画效果
                popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

                // The popup is placed relative to the header layout and then shifted. For example,
                // if pos is (300, 500) and dipToPx returns -20 and 40, then x = 300 - (-20) = 320
                // and y = 500 - 40 = 460. Subtracting a negative value moves the popup right, and
                // subtracting a positive value moves it up.
                int[] pos = DensityUtils.calculatePopupLocation(layout, popView);
                int x = pos[0] - DensityUtils.dipToPx(activity, -10.0);
                int y = pos[1] - DensityUtils.dipToPx(activity, 20.0);

                popupWindow.showAtLocation(layout, Gravity.TOP | Gravity.START,
                        x, y);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, when tvWebType is still unbound. The guard
        // prevents a null dereference in that case.
        if (isViewCreated) {
            if (isVisibleToUser) {
                // A stored value of 0 shows the first label. Any other value shows the second.
                int type = PrefsHelper.getInt("web_type_def");
                tvWebType.setText(type == 0 ? "嗅探浏览器" : "X5 浏览器");
            }
        }
    }
}
