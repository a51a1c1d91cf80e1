package app.tita;

import so.tita.view.activity.EditWebActivity;

/**
 * Forwards the text picked in the top panel into the web edit activity.
 */
public final class EditWebCallback implements DialogHost.TextCallback {
  private final EditWebActivity activity;

  public EditWebCallback(EditWebActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onKeywordSelected(String url) {
    activity.setUrl(url);
  }
}
