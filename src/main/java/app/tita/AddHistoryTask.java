/*
 * Receives a loaded search-history list, drops every entry equal to the current keyword, then
 * copies what remains into the fragment's shared history list and refreshes its tag adapter, but
 * only when that adapter exists. The trimmed list is then saved as a JSON string. An empty list
 * changes nothing and saves nothing.
 */
package app.tita;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Iterator;
import java.util.List;

import so.tita.view.fragment.SearchHistoryFragment;

public class AddHistoryTask implements SearchHistoryFragment.HistoryCallback {

    public final SearchHistoryFragment fragment;
    public final String keyword;

    public AddHistoryTask(SearchHistoryFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onHistoryLoaded(List<String> list) {
        if (!list.isEmpty()) {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String item = it.next();
                if (TextUtils.equals(this.keyword, item)) {
                    // Removing through the iterator avoids a ConcurrentModificationException;
                    // TextUtils.equals also counts two nulls as equal.
                    it.remove();
                }
            }
            if (this.fragment.tagAdapter != null) {
                fragment.historyList.clear();
                fragment.historyList.addAll(list);
                TagAdapter tagAdapter = this.fragment.tagAdapter;
                tagAdapter.items = fragment.historyList;
                tagAdapter.adapter.notifyDataSetChanged();
            }
            WebDataManager.saveSearchHistory(JSON.toJSONString(list));
        }
    }
}
