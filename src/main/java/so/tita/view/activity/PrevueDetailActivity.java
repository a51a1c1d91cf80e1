/*
 * Lists the videos found on one prevue page. initViews reads the title and page address, sets the
 * adapter, and wires pull-to-refresh and the retry view to loadData. loadData reads the prevue
 * rules through PrevueDataCallback. VideoDetailPresenter, used here as a PrevueSourceStore,
 * reports back through showLoading and showPrevueList.
 */
package so.tita.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.tita.PrevueDataCallback;
import app.tita.PrevueSourceStore;
import app.tita.PrevueView;
import app.tita.R;
import app.tita.TaskListener;
import app.tita.VideoDetailPresenter;
import app.tita.WebDataManager;
import so.tita.adapter.PrevueDetailAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.data.bean.PrevueParcel;
import so.tita.data.sql.WebSourcePrevueData;

/**
 * One prevue's page: the videos that the prevue rules find on it. A tap on a video plays it, or
 * opens its page when no video address is found.
 */
public class PrevueDetailActivity extends BaseActivity implements PrevueView {
    public SwipeRefreshLayout mRefreshLayout;
    public View layoutIngRetry;
    public PrevueDetailAdapter adapter;
    public PrevueSourceStore prevueSourceStore;
    public WebSourcePrevueData prevueData;
    /**
     * The prevue's page address (the second string of ActivityNavigator.openPrevueDetail).
     */
    public String sourceUrl;

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public TaskListener createPresenter() {
        // The presenter made here is later cast to PrevueSourceStore in initViews.
        return new VideoDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prevue_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("key_string"));
        sourceUrl = getIntent().getStringExtra("key_string_one");
        // The cast requires the presenter from createPresenter to be a PrevueSourceStore.
        prevueSourceStore = (PrevueSourceStore) presenter;
        mRefreshLayout = findViewById(R.id.refresh_layout);
        layoutIngRetry = findViewById(R.id.layout_ing_retry);
        RecyclerView recyclerView = findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PrevueDetailAdapter(this);
        adapter.listener = new PrevueDetailActivity$Listener(this);
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        layoutIngRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The first load starts as soon as the views are wired.
        loadData();
    }

    /**
     * Reads the prevue rules, then has the presenter fetch and parse the page.
     */
    public final void loadData() {
        WebDataManager.loadWebSourcePrevue(new PrevueDataCallback(this));
    }

    @Override
    public void showLoading(boolean loading) {
        mRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void showPrevueList(boolean success, List<PrevueParcel> list, String content) {
        mRefreshLayout.setRefreshing(false);
        // An empty result keeps the rows already shown instead of clearing them.
        if (!list.isEmpty()) {
            adapter.parcels.clear();
            adapter.parcels.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // The retry view takes the list's place only when no rows are shown at all.
        if (adapter.parcels.isEmpty()) {
            layoutIngRetry.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
