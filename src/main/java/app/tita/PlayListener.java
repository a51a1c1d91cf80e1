package app.tita;

/**
 * Loading, empty, error and device callbacks the playback screen implements.
 */
public interface PlayListener extends BaseView {
    void showLoading();
    void hideLoading();
    void showEmpty();
    void showError();
    void showDevice(String cfgUaddr, String token, int id, String webSrc);
}
