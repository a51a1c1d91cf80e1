package app.tita;

import android.content.DialogInterface;

import so.tita.view.fragment.WebCustomFragment;

public class ClearCollectionListener implements DialogInterface.OnClickListener {
    public final WebCustomFragment fragment;

    public ClearCollectionListener(WebCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored custom sources are cleared first, then the in-memory list, which is emptied before
        // it is passed to the adapter.
        WebDataManager.deleteCustomWebSources();
        fragment.sourceList.clear();
        fragment.adapter.setData(fragment.sourceList);
        fragment.updateEmptyView();
    }
}
