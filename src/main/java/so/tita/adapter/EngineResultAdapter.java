/*
 * Feeds a RecyclerView with search results, each drawn as a row with the title, its source,
 * area/type and time. Results reach the displayed list items in two ways: insertSorted places a
 * batch straight into items, while refreshResults places it into one of two staging lists,
 * historyItems or pendingItems, then rebuilds items from both in the order set by historyFirst.
 * Both methods take a WebSourceData to choose where the batch goes, update the highlight keyword
 * when a non-empty one is passed, and redraw the whole list with notifyDataSetChanged. Row clicks
 * go to listener along with the bound result.
 */
package so.tita.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.tita.R;
import app.tita.TextBuilder;
import so.tita.data.bean.EngineResultParcel;
import so.tita.data.sql.WebSourceData;

public class EngineResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are drawn from this list, but refreshResults replaces its contents, so results put in
     * by insertSorted last only until the next refresh.
     */
    public List<EngineResultParcel> items = new ArrayList<>();
    public String keyword;
    /**
     * Span length of the red highlight; it changes together with keyword every time keyword is
     * set.
     */
    public int keywordLength;
    public OnItemClickListener listener;
    /**
     * Staging lists for refreshResults; the shown code only appends to them, so each refresh adds
     * to what earlier refreshes placed.
     */
    public List<EngineResultParcel> pendingItems = new ArrayList<>();
    public List<EngineResultParcel> historyItems = new ArrayList<>();

    /**
     * An empty or null keyword leaves keyword null and keywordLength zero, which turns
     * highlighting off.
     */
    public EngineResultAdapter(Context context, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            this.keywordLength = keyword.length();
        }
    }

    // Results are kept ordered by ascending serial number, then by descending sort time.
    public void insertSorted(List<EngineResultParcel> esults, boolean isAdd, String keyword, WebSourceData webSource) {
        // An empty keyword keeps the previous one rather than clearing it. A null batch returns
        // before any change, so even with isAdd false the list is not cleared.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            this.keywordLength = keyword.length();
        }
        if (esults == null) {
            return;
        }
        if (!isAdd) {
            items.clear();
        }

        // With no source to compare against, or no entries to compare with, the batch is simply
        // appended.
        if (webSource == null || items.isEmpty()) {
            {
                items.addAll(esults);
            }
        } else {
            // The whole batch goes in as one block at a single position, found by comparing
            // webSource with the source of each existing entry; the last pass of the loop always
            // takes an inserting branch, so exactly one insertion happens. Example: existing
            // serials [1, 1, 3] with webSource serial 2 pass over both 1s and insert before the 3.
            // With serial 1 and sort time 50 against entries (1, 80) and (1, 40), the batch lands
            // between them.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getWebSourceData().getSerialNumber() == webSource.getSerialNumber()) {
                    // A same-source entry with an equal or later sort time stays ahead; the batch
                    // is appended only if that entry is the last, otherwise the scan moves on.
                    if (items.get(i).getWebSourceData().getSortTime() >= webSource.getSortTime()) {
                        {
                            if (i + 1 == items.size()) {
                                items.addAll(esults);
                                break;
                            }
                        }
                    } else {
                        {
                            items.addAll(i, esults);
                            break;
                        }
                    }
                } else if (items.get(i).getWebSourceData().getSerialNumber() > webSource.getSerialNumber()) {
                    {
                        items.addAll(i, esults);
                        break;
                    }
                } else {
                    {
                        // Entries with lower serial numbers are passed over; reaching the last one
                        // means the batch belongs at the end.
                        if (items.get(i).getWebSourceData().getSerialNumber() < webSource.getSerialNumber()) {
                            {
                                if (i + 1 == items.size()) {
                                    items.addAll(esults);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the same placement rules as insertSorted, but on historyItems when isHistory is true
     * and on pendingItems otherwise, passing over null entries during the scan. Afterwards items
     * is rebuilt from both lists, history first when historyFirst is true, so the shown list
     * equals their concatenation.
     */
    public void refreshResults(List<EngineResultParcel> esults, boolean isHistory, boolean historyFirst, String keyword, WebSourceData webSource) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            this.keywordLength = keyword.length();
        }
        if (esults == null) {
            return;
        }
        if (isHistory) {
            if ((webSource == null || historyItems.isEmpty())) {
                {
                    historyItems.addAll(esults);
                }
            } else {
                for (int i = 0; i < historyItems.size(); i++) {
                    if ((historyItems.get(i) != null && historyItems.get(i).getWebSourceData().getSerialNumber() == webSource.getSerialNumber())) {
                        if (historyItems.get(i).getWebSourceData().getSortTime() >= webSource.getSortTime()) {
                            {
                                if (i + 1 == historyItems.size()) {
                                    historyItems.addAll(esults);
                                    break;
                                }
                            }
                        } else {
                            {
                                historyItems.addAll(i, esults);
                                break;
                            }
                        }
                    } else if (historyItems.get(i) != null && historyItems.get(i).getWebSourceData().getSerialNumber() > webSource.getSerialNumber()) {
                        {
                            historyItems.addAll(i, esults);
                            break;
                        }
                    } else {
                        {
                            if (historyItems.get(i) != null && historyItems.get(i).getWebSourceData().getSerialNumber() < webSource.getSerialNumber()) {
                                {
                                    if (i + 1 == historyItems.size()) {
                                        historyItems.addAll(esults);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if ((webSource == null || pendingItems.isEmpty())) {
                {
                    pendingItems.addAll(esults);
                }
            } else {
                for (int i = 0; i < pendingItems.size(); i++) {
                    if (pendingItems.get(i) != null && (pendingItems.get(i).getWebSourceData().getSerialNumber() == webSource.getSerialNumber() )) {
                        if (pendingItems.get(i).getWebSourceData().getSortTime() >= webSource.getSortTime()) {
                            {
                                if (i + 1 == pendingItems.size()) {
                                    pendingItems.addAll(esults);
                                    break;
                                }
                            }
                        } else {
                            {
                                pendingItems.addAll(i, esults);
                                break;
                            }
                        }
                    } else if (pendingItems.get(i) != null && pendingItems.get(i).getWebSourceData().getSerialNumber() > webSource.getSerialNumber()) {
                        {
                            pendingItems.addAll(i, esults);
                            break;
                        }
                    } else {
                        {
                            if (pendingItems.get(i) != null && pendingItems.get(i).getWebSourceData().getSerialNumber() < webSource.getSerialNumber()) {
                                {
                                    if (i + 1 == pendingItems.size()) {
                                        pendingItems.addAll(esults);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Clearing and refilling discards anything insertSorted added directly to items.
        items.clear();
        if (historyFirst) {
            items.addAll(historyItems);
            items.addAll(pendingItems);
        } else {
            items.addAll(pendingItems);
            items.addAll(historyItems);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A null entry returns without setting any text, so the recycled row keeps whatever it
        // showed before.
        final EngineResultParcel item = items.get(position);
        if (item == null) {
            return;
        }
        // Only the first, case-sensitive occurrence of keyword is colored red, from its index for
        // keywordLength characters; for title "Spider-Man" and keyword "Man" the span covers
        // indices 7 to 10.
        if (!TextUtils.isEmpty(keyword) && item.getTitle().contains(keyword)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item.getTitle());
            spannableString.setSpan(new ForegroundColorSpan(
                            Color.RED),
                    item.getTitle().indexOf(keyword),
                    item.getTitle().indexOf(keyword) + keywordLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            ((ViewHolder)holder).tvTitle.setText(spannableString);
        }else {
            ((ViewHolder)holder).tvTitle.setText(item.getTitle());
        }
        // Custom sources hide the plain tag and show the sniffer tag only when the code and all
        // three episode rule fields are non-empty; their engine line shows the result link, with
        // getBaseUrlReal prepended when the link does not start with "http". Sources needing
        // sniffing show the sniffer tag, all others the plain tag, and both show the source name.
        if(item.getWebSourceData().isCustom()){
            ((ViewHolder)holder).tvTag.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getWebSourceData().getCode()) &&
                    !TextUtils.isEmpty(item.getWebSourceData().getRuleEpListM3u8()) &&
                    !TextUtils.isEmpty(item.getWebSourceData().getRuleEpTitle()) &&
                    !TextUtils.isEmpty(item.getWebSourceData().getRuleEpLink())){
                ((ViewHolder) holder).tvTagSniffer.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder) holder).tvTagSniffer.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tvEngine.setText(item.getLink().startsWith("http")?item.getLink():
                    (item.getWebSourceData().getBaseUrlReal()+item.getLink()));
        }  else if (item.getWebSourceData().isNeedSniff()) {
            ((ViewHolder)holder).tvTag.setVisibility(View.GONE);
            ((ViewHolder) holder).tvTagSniffer.setVisibility(View.VISIBLE);

            ((ViewHolder) holder).tvEngine.setText(item.getWebSourceData().getName());
        } else {
            ((ViewHolder)holder).tvTag.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvTagSniffer.setVisibility(View.GONE);
            ((ViewHolder) holder).tvEngine.setText(item.getWebSourceData().getName());
        }
        // When area is empty the type is shown alone, even if it is empty too; with both present
        // they are joined, so area "US" and type "Drama" give "US/Drama".
        if (TextUtils.isEmpty(item.getArea())) {
            ((ViewHolder) holder).tvAreaType.setText(item.getType());
        } else if (TextUtils.isEmpty(item.getType())) {
            ((ViewHolder) holder).tvAreaType.setText(item.getArea());
        } else {
            ((ViewHolder) holder).tvAreaType.setText(item.getArea() + "/" + item.getType());
        }

        // With no time, the source name fills this field instead.
        if (TextUtils.isEmpty(item.getTime())) {
            ((ViewHolder) holder).tvTime.setText(item.getWebSourceData().getName());
        } else {
            ((ViewHolder) holder).tvTime.setText(item.getTime());
        }
        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is read at click time, so one assigned after binding still gets clicks;
                // the result passed is the one captured when this row was bound.
                if (listener != null) listener.onItemClick(item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_search_web layout; viewType is ignored because there is a single
        // row kind.
        return new ViewHolder(TextBuilder.inflate(parent, R.layout.item_search_web, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_engine)
        public TextView tvEngine;
        @BindView(R.id.tv_area_type)
        public TextView tvAreaType;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_tag_sniffer)
        public TextView tvTagSniffer;
        @BindView(R.id.tv_tag)
        public TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through ButterKnife's generated binding;
            // until this runs the fields are null.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the result of a tapped row; assign an implementation to listener, or leave it null
     * to ignore taps.
     */
    public interface OnItemClickListener {
        void onItemClick(EngineResultParcel item);
    }
}
