/*
 * Shows search results in a RecyclerView, where every row is either a movie or a Douban list
 * entry, decided by one adapter-wide viewType. setData replaces the subjects, the keyword, the
 * highlight length and the view type together, then redraws the whole list. Every row inflates the
 * same layout, which holds both a movie block and a list block. onBindViewHolder shows one block,
 * hides the other, fills it from the subject, colours the keyword red and sets a click handler
 * that opens the detail or list screen.
 */
package so.tita.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;

import app.tita.R;
import app.tita.TextBuilder;
import app.tita.ImageLoader;
import so.tita.data.bean.DoubanSearchParcel;
import app.tita.DensityUtils;
import app.tita.ActivityNavigator;
import so.tita.widget.RoundImageView;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Replaced by reference in setData and may then be null, which getItemCount reports as zero
     * rows.
     */
    public List<DoubanSearchParcel.SubjectsEntity> subjects = new ArrayList<>();
    public int viewType;
    /**
     * Number of characters coloured, starting at the keyword's first match; setData stores its
     * keywordLength argument here.
     */
    public int type;
    /**
     * An empty or null keyword means no highlighting, as checked with TextUtils.isEmpty during
     * binding.
     */
    public String keyword = "";

    public SearchAdapter(Context context, int viewType){
        this.context = context;
        this.viewType = viewType;
    }


    /**
     * Shows subjects as rows of viewType, with keyword highlighted over keywordLength characters.
     */
    public void setData(List<DoubanSearchParcel.SubjectsEntity> subjects, String keyword, int keywordLength, int viewType) {
        this.subjects = subjects;
        this.keyword = keyword;
        this.type = keywordLength;
        this.viewType = viewType;
        // notifyDataSetChanged rebinds every row, which is needed because a changed viewType
        // alters every row, not just some.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DoubanSearchParcel.SubjectsEntity subject = subjects.get(position);

        // view type 1 shows a Douban list entry, any other value a movie
        if(viewType != 1){
            ((ViewHolder)holder).rlytSearch.setVisibility(View.VISIBLE);
            ((ViewHolder)holder).llytDou.setVisibility(View.GONE);


            if(!TextUtils.isEmpty(keyword)){
                // Only the first occurrence is coloured, since indexOf returns the first match.
                // For the title "Star Wars", keyword "War" and type 3, indexOf gives 5 and the
                // span covers characters 5 to 8, colouring "War" red.
                if(subject.getTitle().contains(keyword)){
                    SpannableStringBuilder builder = new SpannableStringBuilder(subject.getTitle());
                     builder.setSpan(new ForegroundColorSpan(0xffff0000), subject.getTitle().indexOf(keyword),
                        subject.getTitle().indexOf(keyword) + type,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ViewHolder)holder).tvTitle.setText(builder);

                }else {
                    ((ViewHolder)holder).tvTitle.setText(subject.getTitle());
                }
            }  else {
                ((ViewHolder)holder).tvTitle.setText(subject.getTitle());
            }


            ((ViewHolder)holder).tvGenres.setText("类型：" + "N/A");


            ((ViewHolder)holder).tvActor.setText("演员：" + "N/A");

            // getRating() is parsed as a float. A rating of 85 shows as 8.5 and fills 4.25 stars.
            // A value that cannot be parsed leaves the bar at zero stars and tvRate at N/A.
            try{
                ((ViewHolder)holder).tvRate.setText(Float.valueOf(subject.getRating())/10 + "");
                ((ViewHolder)holder).ratingBar.setStar(Float.valueOf(subject.getRating())/20);
            } catch (Exception e){
                e.printStackTrace();
                ((ViewHolder)holder).tvRate.setText("N/A");
                ((ViewHolder)holder).ratingBar.setStar(0f);
            }

            ImageLoader.loadImageWithReferer(context, subject.getCover(), ((ViewHolder)holder).ivCover, "");

            // The listener is set on every bind because rows are recycled; setting it again
            // replaces the one left over from the subject the row showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openDetail(context, subject.getMovieId(), subject.getTitle(), subject.getCover(), "");
                }
            });
        } else {
            ((ViewHolder)holder).rlytSearch.setVisibility(View.GONE);
            ((ViewHolder)holder).llytDou.setVisibility(View.VISIBLE);

            ((ViewHolder)holder).tvDouTitle.setText(subject.getDouListData().getTitle());

            // Any exception while building the highlighted description, such as a span that runs
            // past the end of the text, falls back to showing the plain description.
            try {
                if(!TextUtils.isEmpty(keyword) && subject.getDouListData().getDesc().contains(keyword)){
                    SpannableStringBuilder builder = new SpannableStringBuilder(subject.getDouListData().getDesc());
                    builder.setSpan(new ForegroundColorSpan(0xffff0000), subject.getDouListData().getDesc().indexOf(keyword),
                            subject.getDouListData().getDesc().indexOf(keyword) + type,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ViewHolder)holder).tvDouDesc.setText(builder);
                } else
                    ((ViewHolder)holder).tvDouDesc.setText(subject.getDouListData().getDesc());
            } catch ( Exception e){
                ((ViewHolder)holder).tvDouDesc.setText(subject.getDouListData().getDesc());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openDouList(context, subject.getDouListData());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {

        // The type argument is ignored and shadows the type field. The single layout holds both
        // blocks, and the bind step picks which one is visible.
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_movie_details_recommen, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rlyt_search)
        public RelativeLayout rlytSearch;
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
        @BindView(R.id.llyt_dou)
        public LinearLayout llytDou;
        @BindView(R.id.tv_title_dou)
        public TextView tvDouTitle;
        @BindView(R.id.tv_desc)
        public TextView tvDouDesc;

        public ViewHolder(View view){
            super(view);

            // ButterKnife.bind fills the @BindView fields through the generated binding class, so
            // it must run before ivCover is used on the next line.
            ButterKnife.bind(this, view);

            // Rounds the cover's corners with a 3dp radius, converted to pixels for the screen
            // density.
            ivCover.setRectAdius(DensityUtils.dpToPx(3));
        }
    }
}
