/*
 * Builds the home screen: a header text, a set of shortcut entries that each open another screen,
 * and a five-page tabbed pager of content lists. The pages are kept in a SparseArray keyed by tab
 * position and shared by the pager adapter and the page-change listener. That listener tells the
 * custom coordinator layout which page currently scrolls. The start page comes from a stored
 * preference that holds the pages' type codes rather than their tab positions.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;

import app.tita.ActivityNavigator;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.TaskListener;
import so.tita.adapter.MyViewPagerAdapter;
import so.tita.common.view.BaseFragment;
import so.tita.widget.MyCoordinatorLayout.MyCoordinatorLayout;
import so.tita.widget.ShangshabanChangeTextSpaceView;

public class IndexFragment extends BaseFragment {

    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tv_desc)
    public ShangshabanChangeTextSpaceView tvDesc;
    @BindView(R.id.tablayout)
    public XTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.coordinatorLayout)
    public MyCoordinatorLayout coordinatorLayout;

    /**
     * Tab labels in page order; positions match the keys in fragments, and getPageTitle indexes
     * this array directly.
     */
    public String[] titles = {
            "片单", "热剧", "电影", "综艺", "动漫"
    };

    public IndexPagerAdapter pagerAdapter;
    /**
     * Keyed by tab position. Position 0 holds a DouListFragment; positions 1 to 4 hold
     * IndexPageFragment instances built with codes 2, 1, 3 and 4, so positions 1 and 2 are swapped
     * relative to their codes.
     */
    public SparseArray<BaseFragment> fragments;

    @Override
    public TaskListener createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvDesc.setSpacing(5);
        tvDesc.setTextSize(12);
        tvDesc.setText("你的追剧搜索助手");

        fragments = new SparseArray<>();
        fragments.put(0, new DouListFragment());
        fragments.put(1, IndexPageFragment.newInstance(2));
        fragments.put(2, IndexPageFragment.newInstance(1));
        fragments.put(3, IndexPageFragment.newInstance(3));
        fragments.put(4, IndexPageFragment.newInstance(4));

        for (String title : titles) {
            tablayout.addTab(tablayout.newTab().setText(title));
        }

        pagerAdapter = new IndexPagerAdapter(getChildFragmentManager(), fragments);
        // The limit equals the number of other pages, so every page stays loaded and none is
        // rebuilt while swiping.
        viewpager.setOffscreenPageLimit(fragments.size() - 1);// 预加载4条
        viewpager.setAdapter(pagerAdapter);
        // Page 0 is the one shown at first, so its fragment is registered before any page change
        // occurs.
        coordinatorLayout.setCurrentScrollableContainer((DouListFragment) fragments.get(0));

        tablayout.setupWithViewPager(viewpager);

        // Added before the preference switch below, so a jump to a different start page also
        // updates the scrollable container.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The cast follows the layout of fragments: position 0 is the DouListFragment and
                // every other position is an IndexPageFragment.
                coordinatorLayout.setCurrentScrollableContainer(position == 0 ? (DouListFragment) fragments.get(position) : (IndexPageFragment) fragments.get(position));
            }
        });
        // The stored value is a page code, not a tab position. Example: a stored 1 selects
        // position 2, the page built with newInstance(1), and a stored 2 selects position 1. Any
        // value outside 0 to 4 leaves the pager on position 0.
        int openIndex = PrefsHelper.getInt("default_index_page");
        switch (openIndex) {
            case 0:
                viewpager.setCurrentItem(0);
                break;
            case 2:
                viewpager.setCurrentItem(1);
                break;
            case 1:
                viewpager.setCurrentItem(2);
                break;
            case 3:
                viewpager.setCurrentItem(3);
                break;
            case 4:
                viewpager.setCurrentItem(4);
                break;
        }
        // Passes the outer NestedScrollView to the coordinator, next to the scrollable page set
        // above.
        coordinatorLayout.setNestedScrollView(nestedScrollView);
    }

    /**
     * Inner (non-static) so that getPageTitle can read the enclosing fragment's titles; the page
     * fragments themselves come from the SparseArray given to the base adapter.
     */
    public class IndexPagerAdapter extends MyViewPagerAdapter {

        public IndexPagerAdapter(FragmentManager fragmentManager, SparseArray<BaseFragment> fragmentSparseArray) {
            super(fragmentManager, fragmentSparseArray);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Each bound id opens one screen through ActivityNavigator. The add-web entry opens the web
     * agent with an empty address and the flag true, and search opens with null and false.
     */
    @OnClick({R.id.llyt_index_history, R.id.llyt_index_download_list, R.id.llyt_index_xunlei_movie, R.id.llyt_index_prevue, R.id.llyt_index_about, R.id.llyt_index_add_web, R.id.rlyt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_index_add_web: {
                ActivityNavigator.openWebAgentWithFlag(context, "", true);
                break;
            }
            case R.id.llyt_index_history: {
                ActivityNavigator.openHistory(view.getContext());
                break;
            }
            case R.id.llyt_index_about: {
                ActivityNavigator.openAbout(view.getContext());
                break;
            }
            case R.id.llyt_index_download_list: {
                ActivityNavigator.openAllDownParent(context);
                break;
            }
            case R.id.llyt_index_prevue: {
                ActivityNavigator.openPrevue(context);
                break;
            }
            case R.id.llyt_index_xunlei_movie: {
                ActivityNavigator.openXunleiMovie(context);
                break;
            }
            case R.id.rlyt_search: {
                ActivityNavigator.openSearchSimple(context, null, false);
                break;
            }
        }
    }
}
