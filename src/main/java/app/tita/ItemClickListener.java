package app.tita;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a folder of the file dialog's path strip shows that folder.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogState state;

    public ItemClickListener(DialogState state) {
        this.state = state;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        state.refresh(state.fileAdapter.folders.get(position).getPath());
    }
}
