package app.tita;

import android.content.DialogInterface;

/**
 * The constructor argument is accepted but not kept.
 */
public class DialogShowListener implements DialogInterface.OnShowListener {

  public DialogShowListener(WebSourceEditDialog webSourceEditDialog) {
  }

  // Nothing to do when the dialog is shown
  public void onShow(DialogInterface dialogInterface) {
  }
}
