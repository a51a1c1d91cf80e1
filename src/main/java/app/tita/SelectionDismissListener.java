/*
 * When the popup closes, plays the dropdown's collapse animation on its arrow and clears its
 * expanded flag, so the dropdown state matches the closed popup.
 */
package app.tita;

import android.widget.PopupWindow;

import so.tita.widget.selectionLayout.SelectionLayout;

public class SelectionDismissListener implements PopupWindow.OnDismissListener {

    public final SelectionLayout.DropdownView listener;

    public SelectionDismissListener(SelectionLayout.DropdownView listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        final SelectionLayout.DropdownView dropdownView = listener;
        dropdownView.arrowImage.startAnimation(dropdownView.collapseAnim);
        listener.expanded = false;
    }
}
