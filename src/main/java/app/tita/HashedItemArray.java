/*
 * Wraps a LexerAction array with a MurmurHash computed once in the constructor, so it can serve as
 * a hash key compared by element contents.
 */
package app.tita;

import java.util.Arrays;
import org.antlr.v4.runtime.misc.MurmurHash;

// Item array with its hash computed once up front
public class HashedItemArray {
  public final int hash;
  public final LexerAction[] items;

  public HashedItemArray(LexerAction[] elements) {
    items = elements;
    int code = 0;
    for (LexerAction element : elements) {
      code = MurmurHash.update(code, element);
    }
    // finish mixes in the element count. The items array must not change after construction, or
    // the stored hash goes stale.
    hash = MurmurHash.finish(code, elements.length);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof HashedItemArray)) {
      return false;
    }
    HashedItemArray other = (HashedItemArray) obj;
    // The hash is compared first as a cheap rejection before the element-wise equals.
    return this.hash == other.hash && Arrays.equals(this.items, other.items);
  }

  @Override
  public int hashCode() {
    return this.hash;
  }
}
