package so.tita.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import app.tita.BaseView;
import app.tita.TaskListener;

/**
 * Base of the app's fragments: inflates getLayoutId, binds the views with ButterKnife, attaches
 * the presenter from createPresenter, marks the view as created and then calls initView,
 * initViews and initData. A visible hint that came before the view existed is delivered again
 * once it does.
 */
public abstract class BaseFragment<P extends TaskListener> extends Fragment implements BaseView {
    /**
     * The host activity, under the names that subclasses use; null when the host is not a
     * BaseActivity.
     */
    public BaseActivity activity;
    public BaseActivity hostActivity;
    public BaseActivity context;
    public BaseActivity mContext;
    public P presenter;
    public Unbinder unbinder;
    public ProgressDialog loadingDialog;
    /**
     * True from the binding of the views until onDestroyView, under the names subclasses use.
     */
    public boolean viewCreated;
    public boolean isViewCreated;
    public boolean viewReady;

    public abstract int getLayoutId();

    public P createPresenter() {
        return null;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void setupViews(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = this.hostActivity = this.context = this.mContext =
                context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setCallback(this);
        }
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        viewCreated = isViewCreated = viewReady = true;
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
        setupViews(savedInstanceState);
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = isViewCreated = viewReady = false;
        setLoading(false);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows a loading dialog with the given message until setLoading(false).
     */
    public void showLoading(String message) {
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading("加载中...");
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hides the loading dialog when refreshing ends; a refresh that starts shows it.
     */
    public void setRefreshing(boolean refreshing) {
        setLoading(refreshing);
    }
}
