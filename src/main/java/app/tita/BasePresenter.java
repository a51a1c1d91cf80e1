package app.tita;

import androidx.annotation.NonNull;

/**
 * Base of the presenters: holds the view that the screen attaches through setCallback, and lets
 * go of it on cancel.
 */
public abstract class BasePresenter<V extends BaseView> implements TaskListener {
    public V view;

    @SuppressWarnings("unchecked")
    @Override
    public void setCallback(@NonNull BaseView callback) {
        this.view = (V) callback;
        onStart();
    }

    /**
     * Called once the view is attached.
     */
    public void onStart() {
    }

    @Override
    public void cancel() {
        detach();
    }

    public void detach() {
        this.view = null;
    }

    /**
     * The guard that the presenters return on before they touch the view: true when the view is
     * gone.
     */
    public boolean isViewDetached() {
        return view == null;
    }

    public boolean isDetached() {
        return view == null;
    }
}
