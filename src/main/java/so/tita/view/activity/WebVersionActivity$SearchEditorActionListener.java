/*
 * Handles the search field's keyboard action. On a matching action it reads the trimmed text from
 * the activity's etSearch and passes it to each fragment that exists, with a flag that is true
 * when currentTab is 0.
 */
package so.tita.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 添加输入搜索按钮事件
 */
public class WebVersionActivity$SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final WebVersionActivity owner;

    public WebVersionActivity$SearchEditorActionListener(WebVersionActivity that) {
        this.owner = that;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 搜索键或回车
        if (actionId == 3 || actionId == 0) {
            String word = this.owner.etSearch.getText().toString().trim();
            if (this.owner.versionFragment != null) {
                this.owner.versionFragment.search(true, this.owner.currentTab == 0, word);
            }
            if (this.owner.customFragment != null) {
                this.owner.customFragment.search(true, this.owner.currentTab == 0, word);
            }
            return true;
        }
        return false;
    }
}
