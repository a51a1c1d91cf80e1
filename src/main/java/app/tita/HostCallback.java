package app.tita;

/**
 * Adds loading and cancelable toggles to the TaskListener callbacks.
 */
public interface HostCallback extends TaskListener {

    void setLoading(boolean loading);

    void setCancelable(boolean cancelable);
}
