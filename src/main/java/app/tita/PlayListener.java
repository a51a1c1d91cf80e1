package app.tita;

/**
 * Sniff dialog callbacks the playback screens implement: the dialog opens, is confirmed or
 * cancelled, closes, or gives the address to play.
 */
public interface PlayListener extends BaseView {
    void onSniffStart();
    void onSniffClosed();
    void onSniffConfirm();
    void onSniffCancel();
    void onSniffSelected(String key, String title, int target, String playUrl);
}
