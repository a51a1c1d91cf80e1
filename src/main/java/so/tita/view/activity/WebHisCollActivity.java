/*
 * Shows the history list and the collection list as two pages of a ViewPager, with tabs built from
 * the pager. The fragments are kept in a SparseArray under keys 0 and 1, and the adapter's
 * getPageTitle reads tabTitles at the same position, so index i of tabTitles titles the fragment
 * stored under key i.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

import app.tita.R;
import app.tita.TaskListener;
import so.tita.adapter.MyViewPagerAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseFragment;
import so.tita.view.fragment.CollectedFragment;
import so.tita.view.fragment.HistoryFragment;

/**
 * Web history and web collects in two tabs, each the same list as on the history and collection
 * screens.
 */
public class WebHisCollActivity extends BaseActivity {
    /**
     * Page titles in page order; there must be one for each key in fragments.
     */
    public String[] tabTitles = {"浏览记录", "网页收藏"};
    public SparseArray<BaseFragment> fragments = new SparseArray<>();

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
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("网页记录与收藏");
        // New fragment instances are made on each onCreate and placed before the adapter is built
        // from the array.
        fragments.put(0, HistoryFragment.newInstance(1));
        fragments.put(1, CollectedFragment.newInstance(1, true));
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        XTabLayout tabLayout = findViewById(R.id.tab_layout);
        // Called after the pager has its adapter, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
