/*
 * Wraps a Context and also keeps it in a public field; the constructor leaves notificationManager
 * null.
 */
package app.tita;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

public class NotificationContext extends ContextWrapper implements Repository {

    public Context context;
    public NotificationManager notificationManager;

    public NotificationContext(Context context) {
        super(context);
        this.context = context;
    }

}
