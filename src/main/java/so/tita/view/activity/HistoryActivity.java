/*
 * Shows a two-tab history screen with a banner ad below it. Each tab is a HistoryFragment built
 * with a key from fragmentKeys, and the pages sit in a ViewPager whose tab strip is an XTabLayout.
 * TabListener writes the selected position into currentTab, and the toolbar's clear action uses
 * that index to pick both the fragment and its key. So tabTitles, fragmentKeys and fragments must
 * keep the same length and order.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.stub.StubApp;

import app.tita.BannerAdView;
import app.tita.R;
import app.tita.TaskListener;
import so.tita.adapter.MyViewPagerAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseFragment;
import so.tita.view.fragment.HistoryFragment;

public class HistoryActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tab_layout)
    public XTabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    public BannerAdView bannerHelper;
    @BindView(R.id.flyt_banner)
    public FrameLayout flytBanner;
    public String[] tabTitles = {"规则站", "网页"};
    public PagerAdapter pagerAdapter;
    public Integer[] fragmentKeys = {0, 1};
    public SparseArray<BaseFragment> fragments = new SparseArray<>();
    /**
     * Updated by TabListener on each tab selection. It starts at 0 to match the first page.
     */
    public int currentTab = 0;

    // Registers this class with the packer's stub.
    static {
        StubApp.interface11(13730);
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.history_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("历史记录");
        // Page i gets key fragmentKeys[i], so with keys {0, 1} page 1 is built with key 1.
        for (int i = 0; i < fragmentKeys.length; i++) {
            fragments.put(i, HistoryFragment.newInstance(fragmentKeys[i]));
        }
        TabListener tabListener = new TabListener(this);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, tabListener);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps currentTab in step with the selected tab.
        tabLayout.addOnTabSelectedListener(tabListener);
        bannerHelper = new BannerAdView(this);
        flytBanner.addView(bannerHelper);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_history_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.toolbar_clear) {
            // The cast holds because every entry put in fragments is a HistoryFragment.
            // showClearDialog receives the same tab's key, so the second tab passes 1.
            HistoryFragment f = (HistoryFragment) fragments.get(currentTab);
            f.showClearDialog(fragmentKeys[currentTab]);
        }

        // The clear action does not consume the event, so every item also goes on to the base
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public class PagerAdapter extends MyViewPagerAdapter {

        public PagerAdapter(FragmentManager fm, SparseArray<BaseFragment> fragments, TabListener tabListener) {
            super(fm, fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes tabTitles directly, so a page count larger than the title count
            // would throw here.
            return tabTitles[position];
        }

    }
}
