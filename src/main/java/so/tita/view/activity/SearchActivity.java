/*
 * Runs searches, typed or passed in the intent, over three tab fragments. initViews shows
 * SearchHistoryFragment in flyt_content and may search at once. search checks the keyword and
 * stores it in the history. It then either builds the tab fragments on first use or pushes the new
 * keyword into each existing one. The quick keyword panel inserts text through onKeywordSelected,
 * and the static builders pack the keyword and type into fragment arguments.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.androidkun.xtablayout.XTabLayout;

import java.util.List;

import app.tita.DialogHost;
import app.tita.MessageUtils;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.WebDataManager;
import so.tita.adapter.MyViewPagerAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.common.view.BaseFragment;
import so.tita.view.fragment.SearchFragment;
import so.tita.view.fragment.SearchHistoryFragment;
import so.tita.view.fragment.TitaSoFragment;
import so.tita.view.fragment.WebSoFragment;

/**
 * The search screen: the search history until a search, then the results in three tabs, 影视
 * (Douban films), 直搜 (the web sources, or the search-engine page of the setting
 * default_engine_type) and 片单 (Douban doulists). key_string is the keyword, searched at once
 * when key_boolean is set; key_integer is the tab shown first, by default the setting
 * default_search_type.
 */
public class SearchActivity extends BaseActivity implements DialogHost.TextCallback {
    /**
     * Tab titles by page position. SearchPagerAdapter reads them, so their order must match the
     * fragment keys 0 to 2.
     */
    public String[] titles = {"影视", "直搜", "片单"};
    public EditText etSearch;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public FrameLayout flytContent;
    public SearchHistoryFragment historyFragment;
    /**
     * Null until the first search; search uses it to tell building the tabs from refreshing them.
     */
    public SparseArray<BaseFragment> fragments;
    public DialogHost dialogHost;
    public String keyword;
    public int searchType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        etSearch = findViewById(R.id.et_search);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        flytContent = findViewById(R.id.flyt_content);
        keyword = getIntent().getStringExtra("key_string");
        // A tab from the intent wins. Without one the default_search_type setting decides, falling
        // back to 0.
        searchType = getIntent().getIntExtra("key_integer", PrefsHelper.getIntOrDefault("default_search_type", 0));

        // a tap on the search box shows the quick keyword panel under it
        dialogHost = new DialogHost(this, this);
        etSearch.setOnClickListener(v -> dialogHost.showAsDropDown(etSearch));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString());
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString()));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        historyFragment = new SearchHistoryFragment();
        // The history shows first and stays in flyt_content, hidden once a search runs.
        mFragmentManager.beginTransaction().replace(R.id.flyt_content, historyFragment).commit();
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
            // Without key_boolean the keyword only fills the box, with the cursor at its end.
            if (getIntent().getBooleanExtra("key_boolean", false)) {
                search(keyword);
            }
        }
    }

    @Override
    public void onKeywordSelected(String value) {
        // Inserts at the cursor. getSelectionStart gives -1 when there is no selection, and
        // Math.max then puts the text at the start.
        etSearch.getText().insert(Math.max(etSearch.getSelectionStart(), 0), value);
    }

    /**
     * An empty keyword only asks for one. Otherwise the keyword goes into the history and every
     * result tab searches it.
     */
    public void search(String text) {
        String word = text.trim();
        if (TextUtils.isEmpty(word)) {
            MessageUtils.showToast(this, "请输入搜索内容");
            return;
        }
        keyword = word;
        // The panel and keyboard close, and the history view gives way to the tabs.
        dialogHost.dismiss();
        hideSoftInput(etSearch);
        saveHistory(word);
        flytContent.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        if (fragments == null) {
            fragments = new SparseArray<>();
            fragments.put(0, searchFragment(word, 0));
            int engine = PrefsHelper.getIntOrDefault("default_engine_type", 0);
            // Engine 0 searches the web sources. Any other value opens that engine's search page
            // through engineTemplate.
            fragments.put(1, engine == 0 ? TitaSoFragment.newInstance(word, false) : webSoFragment(engineTemplate(engine), word));
            fragments.put(2, searchFragment(word, 2));
            viewPager.setAdapter(new SearchPagerAdapter(mFragmentManager, fragments));
            tabLayout.setupWithViewPager(viewPager);
            // The first tab is clamped into 0 to 2. For example, a stored 5 opens tab 2 and -1
            // opens tab 0.
            viewPager.setCurrentItem(Math.max(0, Math.min(searchType, fragments.size() - 1)));
            return;
        }
        // Tabs already shown search again; one whose view is not made yet reads the keyword from
        // its arguments.
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.valueAt(i);
            if (fragment instanceof WebSoFragment) {
                WebSoFragment webSo = (WebSoFragment) fragment;
                // Both the argument and the field are set. reloadPending marks the page stale, and
                // it loads now only if its view exists and it is the visible tab.
                webSo.getArguments().putString("key_string_one", word);
                webSo.keyword = word;
                webSo.reloadPending = true;
                if (webSo.initialized && webSo.getUserVisibleHint()) {
                    webSo.loadPage();
                }
            } else {
                // The argument keeps the new keyword for a fragment whose view is made later.
                fragment.getArguments().putString("key_string", word);
                if (fragment instanceof TitaSoFragment) {
                    ((TitaSoFragment) fragment).restartSearch(word);
                } else {
                    ((SearchFragment) fragment).keyword = word;
                    ((SearchFragment) fragment).refreshData();
                }
            }
        }
    }

    /**
     * Puts the keyword first in the stored history, once, keeping the history's maxHistory
     * newest keywords.
     */
    public void saveHistory(final String word) {
        historyFragment.loadHistory(new SearchHistoryFragment.HistoryCallback() {
            @Override
            public void onHistoryLoaded(List<String> list) {
                // Removing before adding puts a repeated keyword first with no duplicate. Example:
                // [a, b, c] with b gives [b, a, c], and with maxHistory 2 it is cut to [b, a].
                list.remove(word);
                list.add(0, word);
                while (list.size() > historyFragment.maxHistory) {
                    list.remove(list.size() - 1);
                }
                // The whole list is stored as one JSON string.
                WebDataManager.saveSearchHistory(JSON.toJSONString(list));
            }
        });
    }

    /**
     * Douban search: type 0 films, 2 doulists.
     */
    public static SearchFragment searchFragment(String keyword, int type) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_string", keyword);
        bundle.putInt("key_integer", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the search-engine page with its template and keyword in the arguments.
     */
    public static WebSoFragment webSoFragment(String urlTemplate, String keyword) {
        WebSoFragment fragment = new WebSoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_string", urlTemplate);
        bundle.putString("key_string_one", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The page template of default_engine_type 1 to 5: 多吉, 秘迹, 神马, 百度, 搜狗.
     */
    public static String engineTemplate(int engine) {
        // Any value outside 1 to 4 falls to the sogou template, so 5 and unknown values both use
        // it.
        switch (engine) {
            case 1:
                return WebSoFragment.duckDuckGoUrlTemplate;
            case 2:
                return WebSoFragment.mijisouUrlTemplate;
            case 3:
                return WebSoFragment.smcnUrlTemplate;
            case 4:
                return WebSoFragment.baiduUrlTemplate;
            default:
                return WebSoFragment.sogouUrlTemplate;
        }
    }

    /**
     * Pager adapter over the tab fragments, titled from titles by position.
     */
    public class SearchPagerAdapter extends MyViewPagerAdapter {

        public SearchPagerAdapter(FragmentManager fm, SparseArray<BaseFragment> fragments) {
            super(fm, fragments);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
