/*
 * Handles the delete button of the list dialog. It removes the stored entry by its douban id and
 * drops the row at the captured position. Once the adapter is empty, it shows the fragment's empty
 * view.
 */
package so.tita.adapter;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.tita.WebDataManager;
import so.tita.view.fragment.CollectedFragment;

public class DouListDeleteConfirmListener implements DialogInterface.OnClickListener {

    @NonNull
    public final DouListItemLongClickListener longClickListener;

    public DouListDeleteConfirmListener(@NonNull DouListItemLongClickListener adapter) {
        longClickListener = adapter;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
              WebDataManager.deleteDouList(longClickListener.data.getDoubanId());


                    longClickListener.adapter.dataList.remove(longClickListener.position);
                    longClickListener.adapter.notifyDataSetChanged();

                    // The long-click listener shows this dialog only when listener is set, so no
                    // null check is made here; the listener must still be a
                    // CollectedFragment.CollectedFragmentAdapter for the cast.
                    if (longClickListener.adapter.dataList.isEmpty()) {
                        CollectedFragment.updateEmptyView(((CollectedFragment.CollectedFragmentAdapter) longClickListener.adapter.listener).fragment, true);
                    }

    }

}
