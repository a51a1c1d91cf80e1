/*
 * Wraps Android Toast and AlertDialog so a caller can show a message with one static call. The
 * tip, warning and error variants all end in the same short toast. showAlertDialog builds a dialog
 * with a single button and passes the button press on to a View listener.
 */
package app.tita;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class MessageUtils {

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Short toasts under the names that the forms and dialogs use for their hints.
     */
    public static void showTip(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showWarning(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    /**
     * The positive listener is optional. When one is given, it runs after the dialog is dismissed
     * and receives a null View, so it must not rely on its argument.
     */
    public static void showAlertDialog(Activity context, String title, String message, String positiveButton, View.OnClickListener onPositive) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);

        dialog.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (onPositive != null) {
                    onPositive.onClick(null);
                }
            }
        });

        dialog.create().show();
    }
}
