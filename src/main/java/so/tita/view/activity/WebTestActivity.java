/*
 * Runs one search against a single web source and lists what that source's rules extract, so the
 * source can be checked by hand. onCreate reads the keyword and source from the intent, wires the
 * adapter, then calls loadSearchResults. loadSearchResults hides the list, shows the progress bar
 * and sends a GET or POST request built from the source's settings. The response body goes through
 * RuleParseTask, and showResults then shows either the list or the retry layout, which starts
 * loadSearchResults again. Tapping a result opens either a web page or the source's detail screen.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.stub.StubApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.tita.ActivityNavigator;
import app.tita.BannerAdView;
import app.tita.DensityUtils;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.RuleParseTask;
import app.tita.TaskListener;
import so.tita.adapter.EngineResultAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.data.bean.EngineResultParcel;
import so.tita.data.sql.WebSourceData;

public class WebTestActivity extends BaseActivity {

    /**
     * Keyword as given in the intent; the title, adapter and parser all get this unencoded form,
     * and only the outgoing request uses an encoded copy.
     */
    public String searchKeyword;
    /**
     * Source under test. Its request type, charset, URLs, post data and user agent drive
     * loadSearchResults, and it is handed on when a result opens the detail screen.
     */
    public WebSourceData webSource;

    public BannerAdView searchHelper;
    public EngineResultAdapter searchAdapter;

    @BindView(R.id.vrn_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.fl_online_banner)
    public FrameLayout flytBanner;
    @BindView(R.id.rv_search_results)
    public RecyclerView rvContent;
    @BindView(R.id.pb_all)
    public ProgressBar pbAll;
    @BindView(R.id.llyt_all_retry)
    public LinearLayout llytAllRetry;
    @BindView(R.id.tv_error_msg)
    public TextView tvErrTxt;

    // Registers the native implementation of onCreate
    static {
        StubApp.interface11(13862);
    }

    /**
     * Swipe-back, the presenter and the bottom navigation are all off for this screen; the request
     * is made directly in loadSearchResults.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_test;
    }

    @Override
    public boolean hasBottomNav() {
        return false;
    }

    /**
     * Searches the keyword (key_string) with the rules of the source (key_parcel) and lists the
     * results.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchKeyword = getIntent().getStringExtra("key_string");
        webSource = getIntent().getParcelableExtra("key_parcel");
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // For a source named "Demo" and keyword "abc" the title reads "Demo - abc".
        getSupportActionBar().setTitle(webSource.getName() + " - " + searchKeyword);
        searchAdapter = new EngineResultAdapter(mActivity, searchKeyword);
        // Taps on results are routed to ResultClickListener, which opens the next screen.
        searchAdapter.listener = new ResultClickListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        rvContent.setAdapter(searchAdapter);
        // The first search starts at once; later ones come only from the retry layout.
        loadSearchResults();
    }

    @OnClick(R.id.llyt_all_retry)
    public void onViewClicked(View view) {
        // Only the retry layout is bound to this method, so any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.llyt_all_retry:
                loadSearchResults();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back key; returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    public final void loadSearchResults() {
        // Retry and list are hidden while the request runs; showResults sets them again when the
        // call ends, either way.
        llytAllRetry.setVisibility(View.GONE);
        pbAll.setVisibility(View.VISIBLE);
        rvContent.setVisibility(View.GONE);

        String searchKeywordRaw = searchKeyword;
        // The keyword is URL-encoded only when the source names a request charset, e.g. "a b" with
        // UTF-8 becomes "a+b". With no charset, or if encoding throws for an unknown charset, the
        // raw keyword is sent.
        if (!TextUtils.isEmpty(webSource.getReqCharset())) {
            try {
                searchKeywordRaw = URLEncoder.encode(searchKeyword, webSource.getReqCharset());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Call<ResponseBody> call = null;
        // The request type is matched case-insensitively against get and post. For any other
        // value, call stays null and no request is sent.
        if (webSource.getReqType().toLowerCase().equals("get")) {
            // The {search} placeholder in the search URL carries the keyword, e.g.
            // "/s?wd={search}" becomes "/s?wd=a+b".
            call = DensityUtils.buildClient(webSource.getBaseUrlReal(), webSource.getUserAgent(), true).get(webSource.getSearchUrlReal().replace("{search}",
                    searchKeywordRaw));
        } else if (webSource.getReqType().toLowerCase().equals("post")) {
            // For POST the keyword goes into the form body instead, sent as
            // application/x-www-form-urlencoded, and the search URL is used unchanged.
            String dataBlock = webSource.getSearchPostData().replace("{search}", searchKeywordRaw);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), dataBlock);
            call = DensityUtils.buildPostClient(webSource.getBaseUrlReal(), webSource.getUserAgent(), true).post(webSource.getSearchUrlReal(),
                    requestBody);
        }

        if (call != null) {
            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onFailure(Call<ResponseBody> call,
                                      Throwable t) {
                    t.printStackTrace();
                    // A null list makes showResults show the retry layout.
                    showResults(WebTestActivity.this, null);
                }

                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {
                    try {
                        // The parser gets the raw keyword, not the encoded one. Its onParsed
                        // callback forwards only the list; the hit flag and keyword it reports are
                        // not used here.
                        new RuleParseTask(response.body(), webSource, searchKeyword, false, new RuleParseTask.ParseCallback() {
                            @Override
                            public void onParsed(boolean searchHit, List<EngineResultParcel> resultList, String searchKeyword) {
                                showResults(WebTestActivity.this, resultList);
                            }
                        }).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Anything thrown while starting the parse takes the same failure path, so
                        // the retry layout still appears.
                        onFailure(call, e);
                    }
                }
            });
        }
    }

    /**
     * Static and given the activity, so the request callback and the parse callback can both reach
     * its views. A null or empty list counts as no result and shows the retry layout. Otherwise
     * the list is shown and handed to the adapter together with the raw keyword.
     */
    public static void showResults(WebTestActivity activity, final List<EngineResultParcel> resultList) {
        activity.pbAll.setVisibility(View.GONE);
        if (resultList == null || resultList.isEmpty()) {
            activity.llytAllRetry.setVisibility(View.VISIBLE);
            activity.rvContent.setVisibility(View.GONE);
        } else {
            activity.llytAllRetry.setVisibility(View.GONE);
            activity.rvContent.setVisibility(View.VISIBLE);

            activity.searchAdapter.refreshResults(resultList, true, false, activity.searchKeyword, null);
        }
    }

    /**
     * Static nested listener that keeps an explicit reference to the activity for opening screens.
     */
    public static class ResultClickListener implements EngineResultAdapter.OnItemClickListener {

        private final WebTestActivity activity;

        public ResultClickListener(WebTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(EngineResultParcel item) {
            // A custom source that lacks any one of its code, episode-list, episode-title or
            // episode-link rules has its result opened as a web page. Every other result opens the
            // detail screen.
            if (item.getWebSourceData().isCustom() && (TextUtils.isEmpty(item.getWebSourceData().getCode()) ||
                    TextUtils.isEmpty(item.getWebSourceData().getRuleEpListM3u8()) ||
                    TextUtils.isEmpty(item.getWebSourceData().getRuleEpTitle()) ||
                    TextUtils.isEmpty(item.getWebSourceData().getRuleEpLink()))) {

                // The web_type_def preference picks the page opener: 0 uses openWebAgentWithFlag,
                // any other value uses openWebX5Options.
                if (PrefsHelper.getInt("web_type_def") == 0) {
                    ActivityNavigator.openWebAgentWithFlag(activity.mActivity, item.getLink(), false);
                } else {
                    ActivityNavigator.openWebX5Options(activity.mActivity, item.getLink(), true, false);
                }
            } else {
                // Passes the activity's tested source, not the item's own source data.
                ActivityNavigator.openWebSourceDetail(activity.mActivity, item.getLink(), item.getTitle(), activity.webSource);
            }
        }
    }
}
