package app.tita;

/**
 * Tells a FilterStore that AdRuleUpdater has tried every rule list, so that it reads them.
 */
public class DownloadCallbackImpl implements AdRuleUpdater.DownloadCallback {
    public final FilterStore store;

    public DownloadCallbackImpl(FilterStore store) {
        this.store = store;
    }

    public void onFinished() {
        store.load();
    }
}
