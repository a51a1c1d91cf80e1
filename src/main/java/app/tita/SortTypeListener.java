/*
 * Handles a four-option sort dialog: saves the chosen index to preferences, relabels the
 * fragment's group text, then reruns the fragment's current search.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.view.fragment.TitaSoFragment;

public class SortTypeListener implements DialogInterface.OnClickListener {
    public final TitaSoFragment fragment;

    public SortTypeListener(TitaSoFragment titaSoFragment) {
        this.fragment = titaSoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Each index from 0 to 3 is saved as the sort-type preference and sets a fixed label,
        // while any other index changes nothing here.
        switch (index) {
            case 0:
                PrefsHelper.putValue("tita_so_sort_type", 0);
                fragment.tvGroup.setText("\u5168\u641c\u63a8\u8350\u6e90\u7f6e\u9876");
                break;
            case 1:
                PrefsHelper.putValue("tita_so_sort_type", 1);
                fragment.tvGroup.setText("\u4ec5\u641c\u63a8\u8350\u6e90\u7ad9\u6e90");
                break;
            case 2:
                PrefsHelper.putValue("tita_so_sort_type", 2);
                fragment.tvGroup.setText("\u5168\u641c\u81ea\u5b9a\u4e49\u7f6e\u9876");
                break;
            case 3:
                PrefsHelper.putValue("tita_so_sort_type", 3);
                fragment.tvGroup.setText("\u4ec5\u641c\u81ea\u5b9a\u4e49\u7ad9\u6e90");
                break;
            default:
                break;
        }
        // Reached for every index, so the current keyword is searched again even when nothing
        // changed.
        fragment.restartSearch(fragment.keyword);
    }
}
