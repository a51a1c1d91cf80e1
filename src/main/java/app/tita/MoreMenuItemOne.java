/*
 * Click handler for a popup menu entry that copies all custom rules to the clipboard as one text.
 * It closes the popup, then serializes each source with toCustomJson, wraps each result in double
 * quotes and joins them into a bracketed list. Any exception is only printed.
 */
package app.tita;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import so.tita.view.activity.WebVersionActivity;
import so.tita.view.fragment.WebCustomFragment;

public class MoreMenuItemOne implements View.OnClickListener {

    public final WebVersionActivity activity;

    public MoreMenuItemOne(WebVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
        WebCustomFragment fragment = activity.customFragment;
        // With no custom fragment, the click only closes the popup.
        if (fragment != null) {
            try {
                // A null or empty list shows a toast and leaves the clipboard unchanged.
                if (fragment.sourceList == null || fragment.sourceList.isEmpty()) {
                    MessageUtils.showToast(fragment.context, "自定义为空");
                    return;
                }
                StringBuffer buffer = new StringBuffer("[");
                for (int i = 0; i < fragment.sourceList.size(); i++) {
                    buffer.append("\"")
                            .append(fragment.sourceList.get(i).toCustomJson())
                            .append("\"")
                            .append(i + 1 == fragment.sourceList.size() ? "]" : ",");
                }
                ClipboardManager manager = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(buffer.toString());
                MessageUtils.showToast(fragment.context, "已复制所有自定义规则");
                buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
