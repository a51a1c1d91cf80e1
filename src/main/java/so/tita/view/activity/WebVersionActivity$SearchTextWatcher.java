/*
 * Re-runs the search on each text change, so results follow typing without pressing search. It
 * sends the same trimmed word and currentTab flag to both fragments as the editor-action listener
 * does.
 */
package so.tita.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 添加搜索事件
 */
public class WebVersionActivity$SearchTextWatcher implements TextWatcher {
    public final WebVersionActivity owner;

    public WebVersionActivity$SearchTextWatcher(WebVersionActivity that) {
        this.owner = that;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed, so adding or removing only edge spaces repeats the same search.
        String word = s.toString().trim();
        if (this.owner.versionFragment != null) {
            this.owner.versionFragment.search(true, this.owner.currentTab == 0, word);
        }
        if (this.owner.customFragment != null) {
            this.owner.customFragment.search(true, this.owner.currentTab == 0, word);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
