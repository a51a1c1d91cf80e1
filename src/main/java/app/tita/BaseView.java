/*
 * Exposes an Android Context from whatever view implements it.
 */
package app.tita;

import android.content.Context;

public interface BaseView {
  Context getContext();
}
