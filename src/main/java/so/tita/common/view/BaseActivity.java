package so.tita.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.tita.BaseView;
import app.tita.MessageUtils;
import app.tita.R;
import app.tita.TaskListener;

/**
 * Base of the app's screens: sets the layout from getLayoutId, binds its views with ButterKnife,
 * sets up the toolbar, attaches the presenter from createPresenter, then calls the setup hooks in
 * the order setupFragment, initView, initViews, initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * This activity, under each of the names that subclasses and their helpers use.
     */
    public BaseActivity activity;
    public BaseActivity mActivity;
    public BaseActivity context;
    public BaseActivity mContext;
    public FragmentManager mFragmentManager;
    /**
     * The presenter from createPresenter, under both names that subclasses use; null when the
     * screen has none.
     */
    public TaskListener mPresenter;
    public TaskListener presenter;
    public Unbinder unbinder;
    public ProgressDialog loadingDialog;
    public boolean loading;

    public abstract int getLayoutId();

    public TaskListener createPresenter() {
        return null;
    }

    /**
     * Unused by the base; screens that return a value here keep their own toolbar handling.
     */
    public TaskListener getToolbarConfig() {
        return null;
    }

    /**
     * When true (or when isTitleBarEnabled/isTitleBarVisible is), the view with id toolbar becomes
     * the action bar.
     */
    public boolean isToolbarEnabled() {
        return false;
    }

    public boolean isTitleBarEnabled() {
        return false;
    }

    public boolean isTitleBarVisible() {
        return false;
    }

    /**
     * Shows the up arrow on the toolbar, which goes back through onSupportNavigateUp.
     */
    public boolean isBackEnabled() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isNavigationHidden() {
        return false;
    }

    /**
     * When true, initData runs after the first layout pass instead of right after the views.
     */
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * When false, showLoading only records the state and shows no dialog.
     */
    public boolean isLoadingEnabled() {
        return true;
    }

    /**
     * Swipe-back and bottom-navigation switches of the screens. No swipe-back layer or navigation
     * bar colouring is part of this build, so nothing reads them.
     */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean isSlideEnabled() {
        return false;
    }

    public boolean hasBottomNav() {
        return false;
    }

    public void setupFragment(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = mActivity = context = mContext = this;
        mFragmentManager = getSupportFragmentManager();
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isNavigationHidden()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        if (isToolbarEnabled() || isTitleBarEnabled() || isTitleBarVisible()) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(isBackEnabled());
            }
        }
        mPresenter = presenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.setCallback(this);
        }
        setupFragment(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        if (isLazyLoad()) {
            getWindow().getDecorView().post(() -> {
                if (!isFinishing()) {
                    initData(savedInstanceState);
                }
            });
        } else {
            initData(savedInstanceState);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        showLoading(false);
        if (mPresenter != null) {
            mPresenter.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Static access to a screen's presenter, for helpers that hold the screen.
     */
    public static TaskListener getPresenter(BaseActivity activity) {
        return activity.mPresenter;
    }

    public void showLoading(boolean show) {
        loading = show;
        if (show && isLoadingEnabled() && !isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage("加载中...");
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        } else if (!show && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setLoading(boolean loading) {
        showLoading(loading);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The presenters' loading callback (SearchResultListener) for screens that implement it.
     */
    public void onSearchResult(boolean loading) {
        showLoading(loading);
    }

    public void showMessage(String message) {
        MessageUtils.showToast(this, message);
    }

    public void hideSoftInput(EditText editText) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && editText != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The loading dialog with a message of the presenter's (SearchListener.showLoading).
     */
    public void showLoading(String message) {
        showLoading(true);
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }
}
