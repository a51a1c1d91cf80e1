package app.tita;

import android.view.View;

/**
 * The file dialog's left title button: closes the dialog.
 */
public class LeftClickListener implements View.OnClickListener {
    public final DialogState state;

    public LeftClickListener(DialogState state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        state.dialog.dismiss();
    }
}
