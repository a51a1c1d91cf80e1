/*
 * Builds five rows of tappable filter labels from the presenter's lists and pages a three-column
 * grid of subjects chosen by the current filters. showGenres fills the rows and resets selected to
 * the first choice of each level. A tap replaces one entry of selected, saves the set and restarts
 * paging. The EndlessOnScrollListener asks getCall for each page, and hands the body to the
 * presenter. Results come back through showCategoriesPage, which appends to dataList, the list
 * CategoryAdapter reads.
 */
package so.tita.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import app.tita.ActivityNavigator;
import app.tita.CategoryPresenter;
import app.tita.DensityUtils;
import app.tita.GenreService;
import app.tita.GenreView;
import app.tita.ImageLoader;
import app.tita.MessageUtils;
import app.tita.R;
import app.tita.TaskListener;
import so.tita.common.view.RecyclerFragment;
import so.tita.data.bean.DoubanCategoryParcel;
import so.tita.data.bean.GenreParcel;
import so.tita.widget.listener.EndlessOnScrollListener;

/**
 * Home's category page: five rows of filters (form, genre, region, year, feature) over a grid of
 * the Douban subjects they select, paged as it scrolls; a tap on a subject opens its detail.
 */
public class CategoryFramgent extends RecyclerFragment implements GenreView {
    /**
     * Holds one HorizontalScrollView per level, each wrapping one LinearLayout row of labels;
     * markSelected relies on this two-deep nesting.
     */
    public LinearLayout llytGenres;
    public CategoryAdapter adapter;
    /**
     * The chosen choice of each level ("全部" at first).
     */
    public GenreParcel[] selected = new GenreParcel[5];

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public TaskListener createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        llytGenres = getView().findViewById(R.id.llyt_genres);
        // Three columns, one subject per cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CategoryAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // scrollListener is assigned only below, but onRefresh reads the field when a pull
        // happens, after initViews has finished.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scrollListener.refresh();
            }
        });
        // Drives the paging. It supplies the grid's manager, adapter and refresh view, and for
        // each page number it builds the request and routes the answer.
        scrollListener = new EndlessOnScrollListener<DoubanCategoryParcel.DataEntity>() {
            @Override
            public RecyclerView.LayoutManager getLayoutManager() {
                return CategoryFramgent.this.getLayoutManager();
            }

            @Override
            public RecyclerView.Adapter getAdapter() {
                return CategoryFramgent.this.getAdapter();
            }

            @Override
            public SwipeRefreshLayout getRefreshLayout() {
                return mRefreshLayout;
            }

            @Override
            public Call<ResponseBody> getCall(int page) {
                CategoryPresenter genres = (CategoryPresenter) presenter;
                // The presenter's page is set before fetchGenres builds the request from the
                // current filters; the last argument is the number of levels, 5.
                genres.page = page;
                return genres.fetchGenres(selected[0], selected[1], selected[2], selected[3], selected[4], selected.length);
            }

            @Override
            public void onResponse(ResponseBody body, int page) {
                // body.string() reads the whole response and may throw; any failure is reported to
                // the presenter as an unsuccessful result with an empty string for the same page.
                try {
                    ((GenreService) presenter).notifyResult(true, body.string(), page);
                } catch (Exception e) {
                    ((GenreService) presenter).notifyResult(false, "", page);
                }
            }

            @Override
            public void onLoadError(Throwable t) {
                // A failed load only shows a toast; dataList keeps what it already had.
                MessageUtils.showToast(context, "加载失败，下拉重试");
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        ((GenreService) presenter).refreshGenres();
    }

    /**
     * The first page loads when the page is first shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initViews. viewCreated and the null check on scrollListener
        // skip that case. loaded stops a reload on later visits once a non-empty first page has
        // arrived.
        if (isVisibleToUser && viewCreated && !loaded && scrollListener != null) {
            mRefreshLayout.setRefreshing(true);
            scrollListener.refresh();
        }
    }

    @Override
    public void showGenres(List<GenreParcel> tvs, List<GenreParcel> movies, List<GenreParcel> animes, List<GenreParcel> varietys, List<GenreParcel> tutorials) {
        // Rows are rebuilt from scratch, so a second call discards the old labels and resets every
        // filter; each list must hold at least one entry for level.get(0).
        llytGenres.removeAllViews();
        // The order fixes the level index, 0 for tvs through 4 for tutorials, and it matches both
        // selected and the rows.
        List<?>[] levels = {tvs, movies, animes, varietys, tutorials};
        for (int i = 0; i < levels.length; i++) {
            @SuppressWarnings("unchecked")
            List<GenreParcel> level = (List<GenreParcel>) levels[i];
            selected[i] = level.get(0);
            LinearLayout row = new LinearLayout(context);
            for (GenreParcel genre : level) {
                row.addView(genreView(i, genre));
            }
            // Each row sits in its own HorizontalScrollView so a long row scrolls sideways;
            // markSelected walks this nesting.
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(row);
            llytGenres.addView(scroll);
        }
        markSelected();
    }

    /**
     * Each label keeps its GenreParcel as tag. markSelected compares tags by identity against
     * selected, so both must refer to the same instance.
     */
    public TextView genreView(final int level, final GenreParcel genre) {
        TextView view = new TextView(context);
        view.setText(genre.getName());
        view.setTag(genre);
        view.setGravity(Gravity.CENTER);
        view.setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(6), DensityUtils.dp2px(10), DensityUtils.dp2px(6));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped level changes; a tap on a label of row 3 replaces selected[3]
                // and keeps the other four.
                selected[level] = genre;
                markSelected();
                ((GenreService) presenter).saveGenres(selected[0], selected[1], selected[2], selected[3], selected[4], selected.length);
                // The spinner is switched on by hand because this refresh is not started by a
                // pull.
                mRefreshLayout.setRefreshing(true);
                scrollListener.refresh();
            }
        });
        return view;
    }

    public void markSelected() {
        for (int i = 0; i < llytGenres.getChildCount(); i++) {
            // Row i of llytGenres belongs to level i, and child 0 of each scroll view is the row
            // of labels.
            ViewGroup row = (ViewGroup) ((ViewGroup) llytGenres.getChildAt(i)).getChildAt(0);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView view = (TextView) row.getChildAt(j);
                // By reference: the selected instance gets the primary colour, and every other
                // label gets the light text colour.
                view.setTextColor(ContextCompat.getColor(context, view.getTag() == selected[i] ? R.color.colorPrimary : R.color.main_text_light_color));
            }
        }
    }

    @Override
    public void showCategories(boolean reload, List<DoubanCategoryParcel.DataEntity> chanelParcels, String epType) {
        // Treated as page 0, so a non-empty list also marks the first page as loaded.
        showCategoriesPage(reload, chanelParcels, epType, 0);
    }

    /**
     * A page of subjects: page 0 replaces the list; an empty page ends the paging.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void showCategoriesPage(boolean reload, List<DoubanCategoryParcel.DataEntity> chanelParcels, String epType, int page) {
        // Results that arrive after the view is gone are dropped.
        if (!viewCreated) {
            return;
        }
        // Clearing follows reload alone; page only decides whether loaded is set.
        if (reload) {
            dataList.clear();
        }
        dataList.addAll(chanelParcels);
        if (page == 0 && !chanelParcels.isEmpty()) {
            loaded = true;
        }
        // An empty page marks loading complete, and any non-empty page passes false.
        scrollListener.setLoadComplete(chanelParcels.isEmpty());
        adapter.notifyDataSetChanged();
    }

    /**
     * The subjects in a grid: cover, title and rating.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
        /**
         * Reads dataList and context from the fragment at bind time, so it sees every change made
         * before notifyDataSetChanged.
         */
        public final CategoryFramgent fragment;

        public CategoryAdapter(CategoryFramgent fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_index_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each item is cast to DataEntity, so dataList must hold only subjects.
            final DoubanCategoryParcel.DataEntity entity = (DoubanCategoryParcel.DataEntity) fragment.dataList.get(position);
            holder.tvTitle.setText(entity.getTitle());
            holder.tvRate.setText(entity.getRate());
            // Covers are requested with a fixed referer value.
            ImageLoader.loadImageWithReferer(fragment.context, entity.getCover(), holder.ivGallery, "https://movie.douban.com");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last argument is passed empty.
                    ActivityNavigator.openDetail(v.getContext(), entity.getId(), entity.getTitle(), entity.getCover(), "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return fragment.dataList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView ivGallery;
            public final TextView tvTitle;
            public final TextView tvRate;

            public ViewHolder(View itemView) {
                super(itemView);
                ivGallery = itemView.findViewById(R.id.ivGallery);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvRate = itemView.findViewById(R.id.tvRate);
            }
        }
    }
}
