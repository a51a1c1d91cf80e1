/*
 * Handles the delete button of the saved-site dialog: removes the stored entry, drops the row from
 * the adapter and shows the fragment's empty view once no rows are left.
 */
package so.tita.adapter;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.tita.WebDataManager;
import so.tita.view.fragment.CollectedFragment;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    @NonNull
    public final ItemLongClickListener longClickListener;

    public DeleteConfirmListener(@NonNull ItemLongClickListener adapter) {
        longClickListener = adapter;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
              // The stored record is matched by site URL, while the adapter row is removed by the
              // position captured when the row was bound.
              WebDataManager.deleteWebCollect(longClickListener.data.getSiteUrl());


                    longClickListener.adapter.dataList.remove(longClickListener.position);
                    longClickListener.adapter.notifyDataSetChanged();

                    // The null check skips the empty-view update when no listener was given; a
                    // given listener must be a CollectedFragment.CollectedFragmentAdapter, or the
                    // cast throws.
                    if (longClickListener.adapter.listener != null && longClickListener.adapter.dataList.isEmpty()) {
                        CollectedFragment.updateEmptyView(((CollectedFragment.CollectedFragmentAdapter) longClickListener.adapter.listener).fragment, true);
                    }

    }

}
