package so.tita.common.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayInputStream;

import app.tita.AdBlocker;
import app.tita.AppWebViewClient;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.TaskListener;

/**
 * A fragment around the X5 web view of its layout (id webView): it applies the no-picture and ad
 * block settings, answers blocked requests with an empty body and counts them in adCount, and
 * reports each page that finishes loading to openUrl.
 */
public abstract class BaseWebFragment extends Fragment {
    public Activity baseActivity;
    public WebView baseWebView;
    public Unbinder unbinder;
    /**
     * The page last asked for or started.
     */
    public String loadingUrl;
    public String mainFrameUrl = "";
    public boolean pageLoading;
    /**
     * Requests blocked since the count was last reset.
     */
    public volatile int adCount;

    public abstract int getLayoutId();

    public abstract TaskListener createPresenter();

    /**
     * Called on the main thread with the page that has finished loading.
     */
    public abstract void openUrl(String url);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        baseActivity = getActivity();
        baseWebView = view.findViewById(R.id.webView);
        initArguments(getArguments());
    }

    /**
     * Sets the web view up; subclasses then read their arguments and load the first page.
     */
    public void initArguments(Bundle arg) {
        WebSettings settings = baseWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        boolean noPicture = PrefsHelper.getBoolean("web_no_pic", false);
        settings.setLoadsImagesAutomatically(!noPicture);
        settings.setBlockNetworkImage(noPicture);
        baseWebView.setWebViewClient(new AppWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoading = true;
                loadingUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoading = false;
                if (isAdded()) {
                    openUrl(url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request.isForMainFrame()) {
                    mainFrameUrl = request.getUrl().toString();
                }
                if (AdBlocker.instance.shouldBlock(request.getUrl(), mainFrameUrl)) {
                    synchronized (BaseWebFragment.this) {
                        adCount++;
                    }
                    return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    public boolean isPageLoading() {
        return pageLoading;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseWebView.destroy();
        unbinder.unbind();
    }
}
