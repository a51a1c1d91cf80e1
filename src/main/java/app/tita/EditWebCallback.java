package app.tita;

import so.tita.view.activity.EditWebActivity;

/**
 * Forwards URL edits from the text input into the web edit activity.
 */
public final class EditWebCallback implements TextInput.TextCallback {
  private final EditWebActivity activity;

  public EditWebCallback(EditWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onUrlChanged(String url) {
    activity.setUrl(url);
  }
}
