/*
 * Stateless singleton Consumer that casts each accepted object to a Hashtable.Entry and clears it.
 */
package app.tita;

import java.util.function.Consumer;

import org.mozilla.javascript.Hashtable;

public final class EntryClearer implements Consumer {

  public static final EntryClearer INSTANCE = new EntryClearer();

  private EntryClearer()
  {

  }

  @Override final
  public void accept(Object obj) {
    ((Hashtable.Entry)   obj ).clear();
  }
}
