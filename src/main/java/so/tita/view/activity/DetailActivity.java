/*
 * Shows one Douban subject and searches for it. initViews reads the id, title and cover from the
 * intent, fills the header, builds six pages (a source search at index 0, then one web-engine page
 * per template at indexes 1 to 5), wires the tabs, checks the collect state and passes the id to
 * the presenter. The details come back through showProgress, showDetail and hideProgress. The
 * activity subscribes to EventBus for episode results and unsubscribes in onDestroy.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.hedgehog.ratingbar.RatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.callback.CountCallback;

import app.tita.ActivityNavigator;
import app.tita.DetailCoverCallback;
import app.tita.DetailPresenterImpl;
import app.tita.DetailTabListener;
import app.tita.DoubanDetailView;
import app.tita.ImageLoader;
import app.tita.R;
import app.tita.SeasonView;
import app.tita.TaskListener;
import app.tita.WebDataManager;
import app.tita.WebSourceLoader;
import so.tita.adapter.MyViewPagerAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseFragment;
import so.tita.data.bean.DoubanDetailParcel;
import so.tita.data.bean.EngineResultParcel;
import so.tita.data.event.FragmentDialogEvent;
import so.tita.data.sql.WebSourceSeasonData;
import so.tita.utils.SKUtils;
import so.tita.view.fragment.EpisodeFragment;
import so.tita.view.fragment.TitaSoFragment;
import so.tita.view.fragment.WebSoFragment;
import so.tita.widget.RoundImageView;

/**
 * A Douban subject: its cover, rating, summary and the actions on it (collect, Douban, its season
 * page, the search word), over tabs that search the sources and the web engines for its title.
 */
public class DetailActivity extends BaseActivity implements DoubanDetailView {
    public RelativeLayout rlytRoot;
    public ImageView ivCoverBg;
    public ImageView ivCoverMask;
    public RoundImageView ivPoster;
    public TextView tvTitle;
    public TextView tvTitle2;
    public TextView tvStar;
    public TextView tvHot;
    public TextView tvActor;
    public TextView tvSummary;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout frameLayout;
    public RatingBar ratingBar;
    public XTabLayout tablayout;
    public ViewPager viewpager;
    public ImageView ivCollect;
    public TextView tvCollect;
    public LinearLayout llytOperate;

    /**
     * Read from the intent; the collect key and the season page URL are both derived from it.
     */
    public String doubanId;
    public String title;
    public String cover;
    /**
     * Starts empty rather than null, so hideProgress and the summary dialog work before any
     * details arrive.
     */
    public String summary = "";
    /**
     * Must line up with fragments: index 0 is the source page and indexes 1 to 5 follow
     * engineTemplates in order, so a new engine also needs a title here.
     */
    public String[] tabTitles = {"站源", "搜狗", "百度", "多吉", "秘迹", "神马"};
    public String[] engineTemplates = {WebSoFragment.sogouUrlTemplate, WebSoFragment.baiduUrlTemplate,
            WebSoFragment.duckDuckGoUrlTemplate, WebSoFragment.mijisouUrlTemplate, WebSoFragment.smcnUrlTemplate};
    /**
     * Keyed by page index 0 to 5; searchAgain relies on index 0 being a TitaSoFragment and every
     * other index being a WebSoFragment.
     */
    public SparseArray<BaseFragment> fragments = new SparseArray<>();

    /**
     * The context the tab listener checks the review mode with.
     */
    public static BaseActivity getParentActivity(DetailActivity activity) {
        // Returns the context field inherited from BaseActivity.
        return activity.context;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public TaskListener createPresenter() {
        return new DetailPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        doubanId = getIntent().getStringExtra("key_string");
        title = getIntent().getStringExtra("key_string_one");
        cover = getIntent().getStringExtra("key_string_two");
        setTitle(title);
        tvTitle.setText(title);
        tvTitle2.setText(title);
        // The intent's cover may be empty; in that case showDetail loads the fetched cover later.
        loadCover();

        fragments.put(0, TitaSoFragment.newInstance(title, true));
        for (int i = 0; i < engineTemplates.length; i++) {
            WebSoFragment fragment = new WebSoFragment();
            Bundle bundle = new Bundle();
            // Each engine page gets its URL template and the title as its first search word.
            bundle.putString("key_string", engineTemplates[i]);
            bundle.putString("key_string_one", title);
            fragment.setArguments(bundle);
            fragments.put(i + 1, fragment);
        }
        // With six pages the limit is 5, so every page stays alive off screen and keeps its loaded
        // results.
        viewpager.setOffscreenPageLimit(fragments.size() - 1);
        viewpager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        tablayout.addOnTabSelectedListener(new DetailTabListener(this));
        tablayout.setupWithViewPager(viewpager);

        // Any saved collect under this subject's key shows the star as on.
        WebDataManager.countVideoCollects(SKUtils.getVideoKey(doubanId), new CountCallback() {
            @Override
            public void onFinish(int count) {
                showCollected(count != 0);
            }
        });
        ((SeasonView) presenter).showTitle(doubanId);
        // Registered only after the pages exist; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * A result of the sources tab opens its episodes over this screen; their back button closes
     * them again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentDialog(FragmentDialogEvent event) {
        EngineResultParcel result = event.result;
        final EpisodeFragment fragment = EpisodeFragment.newInstance(result.getTitle(), result.getLink(),
                result.getWebSourceData().getCode(), result.getWebSourceData());
        // Removing the same instance that was added closes only this episode page.
        fragment.backClickListener = () -> getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        // replace removes any episode page already in the dialog container, so only one shows at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.flyt_dialog, fragment).commit();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches a screen being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void showCollected(boolean collected) {
        ivCollect.setImageResource(collected ? R.drawable.ic_star_on : R.drawable.ic_star_off);
        tvCollect.setText(collected ? "已收藏" : "收藏");
    }

    @Override
    public void showProgress() {
        tvSummary.setText("加载中…");
    }

    @Override
    public void hideProgress() {
        // Shows the placeholder when no summary has arrived yet or the summary was empty.
        tvSummary.setText(TextUtils.isEmpty(summary) ? "暂无简介" : summary);
    }

    @Override
    public void showDetail(DoubanDetailParcel data) {
        // A null summary becomes empty, so hideProgress shows the placeholder.
        summary = data.getSummary() == null ? "" : data.getSummary();
        hideProgress();
        tvActor.setText(data.getInfo());
        tvStar.setText(data.getRating());
        // With no rater count the text stays blank, rather than showing the suffix on its own.
        tvHot.setText(TextUtils.isEmpty(data.getNumRaters()) ? "" : data.getNumRaters() + "人评价");
        // Example: a rating of "7.8" gives 3.9 stars; a null, empty or non-numeric rating throws,
        // and the bar shows 0.
        try {
            // Douban rates out of 10, the bar shows five stars.
            ratingBar.setStar(Float.valueOf(data.getRating()) / 2);
        } catch (Exception e) {
            ratingBar.setStar(0);
        }
        // Only fills in the cover when the intent gave none, so a cover passed in takes priority
        // over the fetched one.
        if (TextUtils.isEmpty(cover) && !TextUtils.isEmpty(data.getCover())) {
            cover = data.getCover();
            loadCover();
        }
    }

    /** The cover on the poster and, tinted by its palette, behind the screen. */
    private void loadCover() {
        ImageLoader.loadImageWithReferer(context, cover, ivPoster, "");
        ImageLoader.loadImageWithPalette(context, cover, "", ivCoverBg, new DetailCoverCallback(this));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title2:
            case R.id.llyt_summary: {
                // Inflated against frameLayout for its layout params but not attached; the dialog
                // hosts it.
                View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_douban_dialog, frameLayout, false);
                ((TextView) dialogView.findViewById(R.id.tv_info)).setText(Html.fromHtml("<font color=\"#000000\">"
                        + title + "</font><br/>简介：<font color=\"#515151\">" + summary + "</font>"));
                new AlertDialog.Builder(context).setView(dialogView).show();
                break;
            }
            case R.id.tv_edit_search: {
                // Prefilled with the current title. The positive button trims the input, and
                // searchAgain ignores an empty result.
                final EditText input = new EditText(context);
                input.setText(title);
                new AlertDialog.Builder(context).setTitle("修改搜索").setView(input)
                        .setPositiveButton("搜索", (dialog, which) -> searchAgain(input.getText().toString().trim()))
                        .setNegativeButton("取消", null)
                        .show();
                break;
            }
            case R.id.llyt_collect: {
                // Counts again at tap time, so the toggle follows the stored state rather than the
                // star on screen.
                WebDataManager.countVideoCollects(SKUtils.getVideoKey(doubanId), new CountCallback() {
                    @Override
                    public void onFinish(int count) {
                        // A count above zero means the subject is collected, and the tap deletes
                        // it; otherwise the presenter is handed the title, cover, summary and id.
                        if (count != 0) {
                            WebDataManager.deleteVideoCollectByUrl(SKUtils.getVideoKey(doubanId));
                        } else {
                            ((SeasonView) presenter).showDetails(title, cover, summary, doubanId);
                        }
                        // The star shows the state after the toggle. Example: count 1 deletes the
                        // collect and turns the star off; count 0 turns it on.
                        showCollected(count == 0);
                    }
                });
                break;
            }
            case R.id.llyt_douban: {
                ActivityNavigator.searchDouban(context, title);
                break;
            }
            case R.id.llyt_go_web_source: {
                // Needs the loaded season data; while it is still null, the tap does nothing.
                WebSourceSeasonData seasonData = WebSourceLoader.seasonData;
                if (seasonData != null) {
                    // The literal movieId in the prefix is replaced with this subject's id.
                    ActivityNavigator.openWebX5(context, seasonData.getUrlPrefix().replace("movieId", doubanId), true);
                }
                break;
            }
        }
    }

    /**
     * Searches the sources again for the given word; the engine tabs load it when next shown.
     */
    public final void searchAgain(String keyword) {
        // An empty word, such as a blank or all-space entry in the dialog, changes nothing.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ((TitaSoFragment) fragments.get(0)).restartSearch(keyword);
        // Starts at 1 because index 0 is the source page, which was restarted above.
        for (int i = 1; i < fragments.size(); i++) {
            WebSoFragment fragment = (WebSoFragment) fragments.get(i);
            fragment.keyword = keyword;
            fragment.reloadPending = true;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow as the back key; returning true marks the event handled.
        onBackPressed();
        return true;
    }
}
