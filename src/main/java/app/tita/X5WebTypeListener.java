/*
 * Handles a popup item: it closes the fragment's popup, stores 1 under the web_type_def preference
 * key and sets the fragment's label to the X5 browser.
 */
package app.tita;

import android.view.View;

import so.tita.view.fragment.FindFramgent;

public class X5WebTypeListener implements View.OnClickListener {
    public final FindFramgent fragment;

    public X5WebTypeListener(FindFramgent fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.popupWindow.dismiss();
        PrefsHelper.putValue("web_type_def", Integer.valueOf(1));
        this.fragment.tvWebType.setText("X5 浏览器");
    }
}
