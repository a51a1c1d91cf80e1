/*
 * Dialog click handler that holds one keyword and a search-history holder. On any button it passes
 * the holder's fragment and the keyword to SearchHistoryFragment.addHistory, ignoring which button
 * was pressed.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.view.fragment.SearchHistoryFragment;
import so.tita.view.fragment.SearchHistoryFragment.SearchHolder;

/**
 * Dialog button handler that deletes the keyword from the fragment's search history.
 */
public class SearchKeywordClickListener implements DialogInterface.OnClickListener {
    public final SearchHolder holder;
    public final String keyword;

    public SearchKeywordClickListener(SearchHolder holder, String keyword) {
        this.holder = holder;
        this.keyword = keyword;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SearchHistoryFragment.addHistory(holder.fragment, keyword);
    }
}
