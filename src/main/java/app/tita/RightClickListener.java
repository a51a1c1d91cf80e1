package app.tita;

import android.view.View;

/**
 * The file dialog's right title button: cancel in mode 1, where a file is chosen by tapping it;
 * otherwise it chooses the folder shown.
 */
public class RightClickListener implements View.OnClickListener {
    public final DialogState state;

    public RightClickListener(DialogState state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        state.dialog.dismiss();
        if (state.mode != 1) {
            state.listener.onPathSelected(state.path);
        }
    }
}
