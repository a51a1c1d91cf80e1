/*
 * Opens sniffing dialogs for a play view and remembers, for each key, the URL last sniffed for it.
 * showDialog adds or drops a key's URL, and cancel empties the whole map. showWebSource either
 * replays the stored URL when the key is known or starts a fresh sniff from its parameters. Both
 * branches route confirm, cancel, selection and finish events back to the view. An automatically
 * selected http URL is written back to the map, so a later call with the same key takes the replay
 * branch.
 */
package app.tita;

import android.app.Activity;

import java.util.HashMap;

import so.tita.utils.sniffer.dialog.DialogParse;

public class SniffDialogPresenter extends BasePresenter<PlayListener>
        implements PlayControl {

    /**
     * Keyed by the key argument; this presenter and every dialog callback it creates read and
     * write this one map.
     */
    public HashMap<String, String> urlMap = new HashMap<>();

    @Override
    public void cancel() {
        if (urlMap != null) {
            urlMap.clear();
        }
    }

    @Override
    public void showDialog(boolean sniffing, String key1, String url1) {
        if (sniffing) {
            urlMap.put(key1, url1);
        } else {
            urlMap.remove(key1);
        }
    }

    @Override
    public void showWebSource(boolean sniff, String from, String referer, String key, String url,
                              String title, boolean headerShown, int clickSource, int clickMode,
                              boolean cancelOutsideTouch) {
        // Returns before any use of view, which every later step and callback dereferences.
        if (isViewDetached()) return;
        view.onSniffStart();
        // Known key: the dialog is shown with the stored URL via the seven-argument show, passing
        // an empty string first.
        if (urlMap.containsKey(key)) {
            DialogParse parse = new DialogParse((Activity) view.getContext());
            parse.actionCallback = new DialogParse.ActionCallback() {
                @Override
                public void onConfirm() {
                    view.onSniffConfirm();
                }

                @Override
                public void onCancel() {
                    view.onSniffCancel();
                }
            };
            parse.selectCallback = new DialogParse.SelectCallback() {
                @Override
                public void onItemSelected(int target, int clickNum,
                                           String select, boolean isByUser) {
                    // Only selections not made by the user and starting with "http" replace the
                    // stored URL; user picks reach the view but are not remembered.
                    if (!isByUser && select.startsWith("http"))
                        urlMap.put(key, select);
                    view.onSniffSelected(key, title, target, select);
                }

                @Override
                public void onFinished(int targetNum, int finishedNum,
                                       DialogParse parse) {
                    // Dismissal and the onSniffClosed notice happen only when a dialog instance is
                    // passed in.
                    if (parse != null) {
                        parse.dismiss();
                        view.onSniffClosed();
                    }
                }
            };
            parse.cancelable = sniff;
            parse.show("", urlMap.get(key), referer, key, url,
                    title, clickSource);
        } else {
            // Unknown key: the dialog gets all sniff parameters at construction and, unlike the
            // known-key branch, also honours cancelOutsideTouch.
            DialogParse parse = new DialogParse((Activity) view.getContext(), clickMode,
                    from, url, key, referer, title, clickSource, headerShown, false);
            parse.cancelable = sniff;
            parse.actionCallback = new DialogParse.ActionCallback() {
                @Override
                public void onConfirm() {
                    view.onSniffConfirm();
                }

                @Override
                public void onCancel() {
                    view.onSniffCancel();
                }
            };
            parse.selectCallback = new DialogParse.SelectCallback() {
                @Override
                public void onItemSelected(int target, int clickNum,
                                           String select, boolean isByUser) {
                    if (!isByUser && select.startsWith("http"))
                        urlMap.put(key, select);
                    view.onSniffSelected(key, title, target, select);
                }

                @Override
                public void onFinished(int targetNum, int finishedNum,
                                       DialogParse parse) {
                    if (parse != null) {
                        parse.dismiss();
                        view.onSniffClosed();
                    }
                }
            };
            parse.cancelableOutside = cancelOutsideTouch;
            parse.show();
        }
    }
}
