package app.tita;

import android.app.Activity;
import android.content.Context;

/**
 * Checks made before a request is sent on behalf of a screen.
 */
public class HttpHelper {

    /**
     * True when there is no context, or it is a screen that is closing, so a request for it
     * would have nobody to answer to.
     */
    public static boolean isContextInvalid(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
