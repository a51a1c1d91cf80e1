/*
 * Supplies a RecyclerView adapter that reports no items, so the list it backs stays empty. Its
 * view holder binds a cover, title, genres, actors, star bar and score from the movie row layout
 * and rounds the cover, but onBindViewHolder binds no data.
 */
package so.tita.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;

import app.tita.R;
import app.tita.TextBuilder;
import app.tita.DensityUtils;
import so.tita.widget.RoundImageView;

public class SearchDouListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    @Override
    public int getItemCount() {
        // With zero rows, RecyclerView has no position to create or bind a holder for.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // the list is always empty, so no item is ever bound
        throw new NullPointerException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_movie_details_recommen, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_cover)
        public RoundImageView ivCover;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_genres)
        public TextView tvGenres;
        @BindView(R.id.tv_actor)
        public TextView tvActor;
        @BindView(R.id.ratingBar)
        public RatingBar ratingBar;
        @BindView(R.id.tv_rate)
        public TextView tvRate;

        public ViewHolder(View view){
            super(view);

            // Binding must come before the corner radius call, which reads ivCover.
            ButterKnife.bind(this, view);

            ivCover.setRectAdius(DensityUtils.dpToPx(3));
        }
    }
}
