/*
 * Full-width, wrap-content-height popup built from the top panel layout that never takes focus.
 * Every child of the search_top container is cast to a TextView and given a ClickDelegate that
 * wraps the shared controller. onItemClick forwards a tapped view's text as the selected keyword
 * and does nothing when no callback is set.
 */
package app.tita;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class DialogHost extends PopupWindow {

    public DialogHost(Context context, TextCallback controller) {
        super(-1, -2);

        setContentView(LayoutInflater.from(context).inflate(R.layout.top_panel, null));
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(false);
        // Mode 1 is PopupWindow.INPUT_METHOD_NEEDED.
        setInputMethodMode(1);
        LinearLayout container = getContentView().findViewById(R.id.search_top);
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setOnClickListener(new ClickDelegate(controller));
        }
    }

    public static void onItemClick(TextCallback owner, View view) {
        if (owner != null) {
            owner.onKeywordSelected(((TextView) view).getText().toString());
        }
    }

    public interface TextCallback {

        void onKeywordSelected(String value);
    }
}
