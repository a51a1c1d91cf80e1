/*
 * Shows the about screen: on creation it sets the version label and adds a banner view to its
 * frame, and one click handler routes back, share and hidden-tap clicks. The share branch casts
 * the inherited mPresenter to HostCallback, and the hidden-tap branch keeps a per-instance tap
 * count that triggers a stored value change and a navigation.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.stub.StubApp;

import app.tita.R;
import app.tita.SearchResultListener;
import so.tita.common.view.BaseActivity;
import app.tita.AboutPresenter;
import app.tita.PrefsHelper;
import app.tita.TaskListener;
import app.tita.BannerAdView;
import app.tita.ActivityNavigator;
import app.tita.AppUtil;
import app.tita.HostCallback;

public class AboutActivity extends BaseActivity implements SearchResultListener {
    @BindView(R.id.v_version)
    public TextView tvVersion;
    @BindView(R.id.tv_email)
    public TextView tvEmail;
    @BindView(R.id.tv_god)
    public TextView tvGod;
    /**
     * Counts taps on tvGod since the last reset. It is an instance field starting at zero, so a
     * new activity instance starts counting again.
     */
    public int clickCount = 0;
    /**
     * Banner view built in onCreate and added to flytBanner.
     */
    public BannerAdView presenter;
    @BindView(R.id.fl_yt_banner)
    public FrameLayout flytBanner;

    @Override
    public boolean isNavigationHidden() {
        return false;
    }

    @Override
    public TaskListener createPresenter() {
        return new AboutPresenter();
    }

    static {
        StubApp.interface11(13627);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The @BindView fields are read only after super.onCreate returns, so they must be bound
        // by then or setText and addView would fail on null.
        super.onCreate(bundle);
        tvVersion.setText("v2.7.8");
        presenter = new BannerAdView(this);
        flytBanner.addView(presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.iv_back, R.id.tv_share, R.id.tv_god})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // The loading indicator is turned on before shareApp(false) is called. The cast
                // throws ClassCastException if mPresenter does not implement HostCallback.
                showLoading(true);
                ((HostCallback) super.mPresenter).shareApp(false);
                break;
            case R.id.tv_god:
                // Every twelfth tap resets the stored request counter and opens the data screen.
                if (!AppUtil.isDebugMode()) {
                    clickCount++;
                    if (clickCount == 12) {
                        clickCount = 0;
                        PrefsHelper.putValue("req_count", -4);
                        Toast.makeText(activity, "emm 1", Toast.LENGTH_SHORT).show();
                        ActivityNavigator.openData(activity);
                    }
                } else {
                    clickCount++;
                    if (clickCount == 12) {
                        clickCount = 0;
                        PrefsHelper.putValue("req_count", 0);
                        Toast.makeText(activity, "emm 0", Toast.LENGTH_SHORT).show();

                        ActivityNavigator.openData(activity);
                    }
                }
                break;
        }
    }
}
