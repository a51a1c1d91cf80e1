package app.tita;

/**
 * Shared by the app's dialogs, adapters, records and helpers. A class that holds a dialog
 * overrides the hooks that it has.
 */
public interface DialogContract {
    default void show() {
    }

    default void dismiss() {
    }

    default void dismissDialog() {
        dismiss();
    }
}
