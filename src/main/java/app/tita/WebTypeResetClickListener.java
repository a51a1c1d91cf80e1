/*
 * On click, closes the fragment's popup, stores 0 under the "web_type_def" preference, and shows
 * the sniffing-browser label in tvWebType.
 */
package app.tita;

import android.view.View;

import so.tita.view.fragment.FindFramgent;

public class WebTypeResetClickListener implements View.OnClickListener {

  public final FindFramgent fragment;

  public WebTypeResetClickListener(FindFramgent findFramgent) {
    this.fragment = findFramgent;
  }

  @Override
  public void onClick(View view) {
    fragment.popupWindow.dismiss();
    PrefsHelper.putValue("web_type_def", Integer.valueOf(0));
    fragment.tvWebType.setText("嗅探浏览器");
  }
}
