/*
 * Single-method contract for any object that can supply an Android view.
 */
package app.tita;

import android.view.View;

public interface ViewProvider {
    View getView();
}
