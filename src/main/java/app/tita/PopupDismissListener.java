/*
 * Popup-menu dismiss listener whose constructor ignores the given adapter and whose onDismiss does
 * nothing.
 */
package app.tita;

import androidx.appcompat.widget.PopupMenu;

import so.tita.adapter.WebCustomAdapter;

public class PopupDismissListener implements PopupMenu.OnDismissListener {
    public PopupDismissListener(WebCustomAdapter webAdapter) {
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
    }
}
