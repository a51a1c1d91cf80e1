package so.tita.widget.listener;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import app.tita.AppUtil;
import so.tita.data.bean.UseWebViewReqParcel;

/**
 * Loads a list page by page, from page 0: the first page on refresh (or on a load started while
 * the refresh spinner shows), the next one when the list is scrolled to its last row. A page comes
 * from a web view request if the screen gives one, else from its call; the screen reads the page
 * and then says the load is complete. The screens name their hooks differently, so each hook has
 * its other names as defaults in turn.
 */
public abstract class EndlessOnScrollListener<T> extends RecyclerView.OnScrollListener {
    /**
     * The page asked for last; -1 before the first.
     */
    public int currentPage = -1;
    public boolean loading;
    /**
     * False once the screen has said that every page is loaded.
     */
    public boolean loadable = true;
    public Call<ResponseBody> call;
    /**
     * Loads the web view requests; the page it loads now, -1 when none.
     */
    public WebView webView;
    public int webPage = -1;

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract RecyclerView.Adapter getAdapter();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        List<T> rows = getDataList();
        if (dy <= 0 || loading || !loadable || !hasNextPage() || (rows != null && rows.isEmpty())) {
            return;
        }
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            loadMore();
        }
    }

    /**
     * Loads the next page, unless one is loading; while the refresh spinner shows, the first page,
     * in place of a load under way.
     */
    public void loadMore() {
        SwipeRefreshLayout layout = getSwipeLayout();
        if (layout != null && layout.isRefreshing()) {
            stop();
            currentPage = -1;
        } else if (loading) {
            return;
        }
        loading = true;
        load(++currentPage);
    }

    /**
     * Starts again from the first page, dropping a load under way.
     */
    public void refresh() {
        stop();
        loadable = true;
        currentPage = -1;
        loadMore();
    }

    public void stop() {
        if (call != null) {
            call.cancel();
        }
        if (webView != null) {
            webView.stopLoading();
        }
        webPage = -1;
        loading = false;
    }

    public void reset() {
        refresh();
    }

    public void resetState() {
        refresh();
    }

    /**
     * The screen has read the page: the next one may load, and the refresh spinner stops.
     */
    public void onLoadComplete() {
        loading = false;
        SwipeRefreshLayout layout = getSwipeLayout();
        if (layout != null) {
            layout.setRefreshing(false);
        }
    }

    public void finishLoad() {
        onLoadComplete();
    }

    public void finishLoading() {
        onLoadComplete();
    }

    /**
     * True: every page is loaded, none is asked for again until a refresh.
     */
    public void setLoadComplete(boolean complete) {
        loadable = !complete;
        onLoadComplete();
    }

    public void load(final int page) {
        UseWebViewReqParcel request = buildRequest(page);
        if (request != null) {
            loadInWebView(request, page);
            return;
        }
        final Call<ResponseBody> pageCall = requestSearch(page);
        call = pageCall;
        if (pageCall == null) {
            // nothing to send yet
            currentPage--;
            onLoadComplete();
            return;
        }
        pageCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFailure(c, new HttpException(response));
                } else {
                    onBodyLoaded(response.body(), page);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                if (!c.isCanceled()) {
                    failed(t);
                }
            }
        });
    }

    /**
     * Loads the page in a web view and hands its html, once the page has finished, to
     * onStringLoaded.
     */
    public void loadInWebView(UseWebViewReqParcel request, int page) {
        if (webView == null) {
            webView = new WebView(getSwipeLayout() != null ? getSwipeLayout().getContext() : AppUtil.context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (webPage >= 0) {
                        onPageStart(url, webPage);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    final int page = webPage;
                    if (page < 0) {
                        return;
                    }
                    webPage = -1;
                    view.evaluateJavascript("document.documentElement.outerHTML", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Object html = JSON.parse(value);
                            onStringLoaded(html instanceof String ? (String) html : "", page);
                        }
                    });
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    if (request.isForMainFrame() && webPage >= 0) {
                        webPage = -1;
                        failed(new IOException(String.valueOf(error.getDescription())));
                    }
                }
            });
        }
        webPage = page;
        webView.loadUrl(request.getUrl());
    }

    /**
     * A failed page is asked for again by the next load.
     */
    public void failed(Throwable t) {
        currentPage--;
        onLoadComplete();
        onError(t);
    }

    // Whether a next page may exist; the first of these that the screen gives answers.

    public boolean hasNextPage() {
        return hasMore();
    }

    public boolean hasMore() {
        return canLoadMore();
    }

    public boolean canLoadMore() {
        return true;
    }

    // The refresh layout whose spinner shows a first page loading.

    public SwipeRefreshLayout getSwipeLayout() {
        return getRefreshLayout();
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return null;
    }

    // The rows the pages fill; no page follows an empty list. Null: not known.

    public List<T> getDataList() {
        return getItems();
    }

    public List<T> getItems() {
        return null;
    }

    // The web view request of a page; null when the page comes from a call.

    public UseWebViewReqParcel buildRequest(int page) {
        return getRequest(page);
    }

    public UseWebViewReqParcel getRequest(int page) {
        return createReqParcel(page);
    }

    public UseWebViewReqParcel createReqParcel(int page) {
        return getPageRequest(page);
    }

    public UseWebViewReqParcel getPageRequest(int page) {
        return getRequestParcel(page);
    }

    public UseWebViewReqParcel getRequestParcel(int page) {
        return null;
    }

    // The call of a page; null when there is nothing to send.

    public Call<ResponseBody> requestSearch(int page) {
        return requestPage(page);
    }

    public Call<ResponseBody> requestPage(int page) {
        return createCall(page);
    }

    public Call<ResponseBody> createCall(int page) {
        return buildCall(page);
    }

    public Call<ResponseBody> buildCall(int page) {
        return getCall(page);
    }

    public Call<ResponseBody> getCall(int page) {
        return null;
    }

    // The body that a page's call answered.

    public void onBodyLoaded(ResponseBody body, int page) {
        handleResponse(body, page);
    }

    public void handleResponse(ResponseBody body, int page) {
        onResponse(body, page);
    }

    public void onResponse(ResponseBody body, int page) {
        onSuccess(body, page);
    }

    /**
     * A body that no screen reads completes the load.
     */
    public void onSuccess(ResponseBody body, int page) {
        body.close();
        onLoadComplete();
    }

    // The html of a page that a web view loaded.

    public void onStringLoaded(String html, int page) {
        loadPrevue(html, page);
    }

    public void loadPrevue(String html, int page) {
        onResult(html, page);
    }

    /**
     * Html that no screen reads completes the load.
     */
    public void onResult(String html, int page) {
        onLoadComplete();
    }

    /**
     * A web view has started to load the page at url.
     */
    public void onPageStart(String url, int page) {
    }

    // A page that could not be loaded.

    public void onError(Throwable t) {
        onLoadError(t);
    }

    /**
     * The screen may show that the page failed; the load itself is already over.
     */
    public void onLoadError(Throwable t) {
    }
}
