/*
 * Hosts a tabbed screen of three CollectedFragment pages in a ViewPager, with a BannerAdView added
 * to the banner container. onCreate builds the pages from pageTypes and stores them in fragments
 * by index. The adapter reads titles from pageTitles at the same index, and CollectTabListener
 * writes the selected tab index into currentPosition. The delete menu action and onResume both use
 * currentPosition to pick the fragment and its page type, so the three collections must keep the
 * same length and order.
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

import app.tita.TaskListener;
import app.tita.BannerAdView;
import so.tita.adapter.MyViewPagerAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseFragment;
import so.tita.view.fragment.CollectedFragment;

public class CollectActivity extends BaseActivity {
    @BindView(2131296478)
    public FrameLayout flytBanner;
    @BindView(2131296846)
    public XTabLayout tabLayout;
    @BindView(2131296882)
    public Toolbar toolbar;
    @BindView(2131297062)
    public ViewPager viewPager;
    public CollectPagerAdapter pagerAdapter;
    public BannerAdView pageHelper;
    public String[] pageTitles;
    /**
     * Page type handed to each CollectedFragment and to its delete dialog: position 0 gets 3,
     * position 1 gets 0, position 2 gets 1.
     */
    public Integer[] pageTypes;
    public SparseArray<BaseFragment> fragments;
    public int currentPosition;

    // Registers this class with the packer's stub.
    static {
        StubApp.interface11(13665);
    }
    
    public CollectActivity() {
        this.pageTitles = new String[] { "\u7247\u5355", "\u89c4\u5219\u7ad9", "\u7f51\u9875" };
        this.pageTypes = new Integer[] { 3, 0, 1 };
        this.fragments = new SparseArray<BaseFragment>();
        // Starts on the middle page; onCreate applies this through setCurrentItem, and afterwards
        // only tab selection changes it.
        this.currentPosition = 1;
    }
    
    @Override
    public TaskListener createPresenter() {
        return null;
    }
    
    @Override
    public int getLayoutId() {
        return 2131492895;
    }
    
    @Override
    public boolean isToolbarEnabled() {
        return true;
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("\u6211\u7684\u6536\u85cf");
        // One fragment per page type, keyed 0 to 2, with the same boolean true passed to every
        // newInstance call.
        for (int i = 0; i < this.pageTypes.length; i++) {
            this.fragments.put(i, CollectedFragment.newInstance(this.pageTypes[i], true));
        }
        final CollectTabListener tabListener = new CollectTabListener(this);
        this.pagerAdapter = new CollectPagerAdapter(this.getSupportFragmentManager(), this.fragments, tabListener);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The offscreen limit equals the page count, so all three pages stay alive while swiping
        // between them.
        this.viewPager.setOffscreenPageLimit(this.pageTypes.length);
        this.viewPager.setCurrentItem(this.currentPosition);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // The listener is added after setupWithViewPager; from then on every selected tab updates
        // currentPosition.
        this.tabLayout.addOnTabSelectedListener(tabListener);
        this.pageHelper = new BannerAdView(this);
        this.flytBanner.addView(this.pageHelper);
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(2131558401, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only this item opens the delete dialog of the current page, passing that page's type;
        // every item still reaches the superclass.
        if (item.getItemId() == 2131296313) {
            ((CollectedFragment) this.fragments.get(this.currentPosition))
                    .showDeleteDialog(this.pageTypes[this.currentPosition].intValue());
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // SparseArray.get gives null for a key never put; with keys 0 to 2 filled in onCreate, the
        // current page reloads its data each time the activity resumes.
        if (this.fragments.get(this.currentPosition) != null) {
            ((CollectedFragment) this.fragments.get(this.currentPosition)).loadData(true);
        }
    }
    
    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }
    
    public class CollectPagerAdapter extends MyViewPagerAdapter {
        /**
         * Reads the outer activity's array by position, so titles line up with fragments only
         * while both use the same index order.
         */
        public CharSequence getPageTitle(final int n) {
            return CollectActivity.this.pageTitles[n];
        }

        public CollectPagerAdapter(final FragmentManager fragmentManager,
                final SparseArray<BaseFragment> sparseArray, final CollectTabListener collectTabListener) {
            super(fragmentManager, sparseArray);
        }
    }
    
    /**
     * Static, so it reaches the activity only through its field; only selection matters, and
     * reselect and unselect do nothing.
     */
    public static class CollectTabListener implements XTabLayout.OnTabSelectedListener {
        public final CollectActivity activity;
        
        public CollectTabListener(final CollectActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public void onTabReselected(final XTabLayout.Tab tab) {
        }
        
        @Override
        public void onTabSelected(final XTabLayout.Tab tab) {
            this.activity.currentPosition = tab.getPosition();
        }
        
        @Override
        public void onTabUnselected(final XTabLayout.Tab tab) {
        }
    }
}
