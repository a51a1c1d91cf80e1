package app.tita;

/**
 * Adds loading and cancelable toggles to the TaskListener callbacks, and the requests of the
 * app's config: the config itself, the update check and the share text.
 */
public interface HostCallback extends TaskListener {

    void setLoading(boolean loading);

    void setCancelable(boolean cancelable);

    void requestData(boolean manual);

    void checkUpdate(boolean manual);

    void shareApp(boolean manual);
}
