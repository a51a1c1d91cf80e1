/*
 * Dialog button handler that closes the dialog it is attached to, whichever button was pressed.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.view.fragment.EpisodeFragment$DetailCallback$EpisodeDialogListener;

/**
 * 隐藏对话框
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(EpisodeFragment$DetailCallback$EpisodeDialogListener listener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is ignored, so positive, negative and neutral buttons all just close it.
        dialog.dismiss();
    }
}
