/*
 * Shows the newest content of one chosen web source, with one tab per section of that source. The
 * presenter hands the sources to onWebSourcesLoaded. That method restores the last chosen source
 * from preferences, fills the selection layout and calls refreshContent. refreshContent rebuilds
 * the tabs from the source's name list. It then either creates the child content fragment or
 * updates it with the URL for the selected tab. Tab clicks and source picks both go back through
 * refreshContent. selectedTab is shared state that indexes both the links list and the titles
 * list.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.tita.ActivityNavigator;
import app.tita.BasePresenter;
import app.tita.DataLoadTask;
import app.tita.DensityUtils;
import app.tita.NewestFramePresenter;
import app.tita.NewestView;
import app.tita.ObjectCache;
import app.tita.PrefsHelper;
import app.tita.R;
import app.tita.Refreshable;
import so.tita.common.view.BaseFragment;
import so.tita.data.sql.WebSourceData;
import so.tita.widget.selectionLayout.SelectionLayout;

public class NewestFrameFramgent extends BaseFragment implements NewestView {
    @BindView(R.id.sl_overall) public SelectionLayout slOverall;
    @BindView(R.id.tablayout)
    public XTabLayout tablayout;

    @BindView(R.id.llyt_empty)
    public LinearLayout llytEmpty;

    /**
     * Parallel lists copied from the source being shown: names[i] is the text of tab i and
     * links[i] is the path appended to that source's base URL.
     */
    public List<String> names = new ArrayList<>();
    public List<String> links = new ArrayList<>();
    public NewestContentFragment contentFragment;
    public List<WebSourceData> webSources = new ArrayList<>();
    /**
     * selectedPosition indexes both webSources and the selection options; selectedTab indexes
     * names and links. Both start at 0.
     */
    public int selectedPosition, selectedTab;
    // Index of the source whose tabs and links are currently shown.
    private int shownPosition;


    @Override
    public BasePresenter createPresenter() {
        return new NewestFramePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_newest;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        tablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // isNew is false here, so the existing tabs stay and only the content fragment is
                // pointed at the newly selected tab.
                selectedTab = tab.getPosition();
                // Tab events that arrive before the content fragment exists, such as while tabs
                // are first added, only record selectedTab.
                if (contentFragment != null) {
                    // This uses shownPosition rather than selectedPosition, because
                    // selectedPosition changes as soon as a source is picked while its load task
                    // is still running.
                    WebSourceData sourceData = webSources.get(shownPosition);
                    refreshContent(false, sourceData, webSources.get(shownPosition).getNewNameList(),
                            webSources.get(shownPosition).getNewLinkList());
                }
            }
        });

    }

    @Override
    public void onWebSourcesLoaded(List<WebSourceData> data, List<String> selectionData) {
        // An empty list only shows the empty view and leaves the previous sources and tabs as they
        // were.
        if (data.isEmpty()) {
            llytEmpty.setVisibility(View.VISIBLE);
        } else {
            llytEmpty.setVisibility(View.GONE);
            webSources.clear();
            webSources.addAll(data);
            slOverall.removeAllViews();

            // This restores the remembered source by its code. If the code is empty or no longer
            // matches any source, selectedPosition keeps its current value, which is 0 the first
            // time.
            String code = PrefsHelper.getString("last_select_code");
            if (!TextUtils.isEmpty(code)) {
                for (int i = 0; i < webSources.size(); i++) {
                    if(webSources.get(i).getCode().equals(code)) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
            // Writing the code back makes a fallback choice the remembered one.
            PrefsHelper.putValue("last_select_code", webSources.get(selectedPosition).getCode());

            int maxHeight;

            // More than six options cap the list at 280dp converted to pixels; six or fewer let it
            // wrap its content.
            if (selectionData.size() > 6) {
                maxHeight = DensityUtils.dpToPx(context, 280.0);
            } else {
                maxHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            slOverall.addOptions(R.layout.item_selection_one, false, 15, selectedPosition, -9, maxHeight, selectionData);
            slOverall.setOnSelectListener(new SelectionLayout.OnSelectListener() {
                @Override
                public void onSelect(int key, int position, String text, TextView tv) {
                    // Picking the source that is already selected does nothing.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        DataLoadTask task = new DataLoadTask(context);
                        task.mode = DataLoadTask.MODE_STRING;
                        task.callback = new DataLoadTask.DataLoadCallback() {
                            @Override
                            public void onDataLoaded(String data) {
                                PrefsHelper.putValue("last_select_code", webSources.get(selectedPosition).getCode());
                                shownPosition = selectedPosition;
                                refreshContent(true, webSources.get(selectedPosition),
                                        webSources.get(selectedPosition).getNewNameList(),
                                        webSources.get(selectedPosition).getNewLinkList());
                            }

                        };
                        task.type = 0;
                        task.execute();
                    }
                }
            });

            // Initial display of the chosen source, with the tabs built fresh.
            shownPosition = selectedPosition;
            refreshContent(true, webSources.get(selectedPosition), webSources.get(selectedPosition).getNewNameList()
                    , webSources.get(selectedPosition).getNewLinkList());
        }

    }


    /**
     * 刷新界面
     */
    public final void refreshContent(boolean isNew, WebSourceData sourceData, List<String> titles, List<String> links) {
        // Null or empty titles leave the tabs and content untouched.
        if (titles != null && !titles.isEmpty()) {
            if (isNew) {
                this.names.clear();
                this.names.addAll(titles);
                this.links.clear();
                this.links.addAll(links);

                tablayout.removeAllTabs();
                for (int i = 0; i < this.names.size(); i++) {
                    tablayout.addTab(tablayout.newTab().setText(this.names.get(i)));
                }
            }

            // On the first call, the four values go into ObjectCache under these keys before the
            // child is added into flyt_content. Later calls pass the same values through setParam
            // instead.
            if (contentFragment == null) {
                ObjectCache.getInstance().cache("key_string", sourceData.getBaseUrlReal() + this.links.get(selectedTab));
                ObjectCache.getInstance().cache("key_string_one", sourceData.getCode());
                ObjectCache.getInstance().cache("key_string_two", titles.get(selectedTab));
                // The flag is true only for the first tab, so selectedTab 0 gives true and
                // selectedTab 2 gives false.
                ObjectCache.getInstance().cache("key_boolean", selectedTab == 0);
                contentFragment = new NewestContentFragment();
                getChildFragmentManager().beginTransaction().add(R.id.flyt_content, contentFragment).commit();
            } else {
                // The URL is the source's real base URL joined directly to the selected tab's
                // link, with no separator added.
                String searchUrl = sourceData.getBaseUrlReal() + this.links.get(selectedTab);
                String webSourceKey = sourceData.getCode();
                String secondaryKey = titles.get(selectedTab);
                boolean isSearchEnable = selectedTab == 0;
                contentFragment.setParam(searchUrl, webSourceKey, secondaryKey, isSearchEnable);
            }
        }
    }

    @OnClick({R.id.iv_add, R.id.tv_manage})
    public void onViewClicked(View view) {
        // Both views open the same web agent screen with an empty list.
        switch (view.getId()) {
            case R.id.iv_add:
            case R.id.tv_manage:
                ActivityNavigator.openWebAgent(context, new ArrayList<String>());
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reloads through the presenter only when the fragment becomes visible after its view
        // exists and no tab names have been loaded yet. The presenter must implement Refreshable.
        if (isVisibleToUser && viewCreated) {
            if (names.isEmpty()) {
                ((Refreshable) presenter).refresh();
            }
        }
    }
}
