/*
 * Map key that pairs an object, compared by identity, with a Kind; the volatile valid flag starts
 * true and plays no part in equality.
 */
package app.tita;

public final class TypedKey {
   public final Object key;
    public final Kind kind;
   public volatile boolean valid;

   public TypedKey(Object key, Kind kind) {
       this.key = key;
       this.kind = kind;
       valid = true;
   }

   @Override
   public boolean equals(Object object) {
       if (!(object instanceof TypedKey)) {
           return false;
       }
       TypedKey that = (TypedKey) object;
       return key == that.key && kind.equals(that.kind);
   }

   @Override
   public int hashCode() {
       // Identical keys share a hashCode, so this agrees with the identity-based equals.
       return key.hashCode() + kind.name.hashCode();
   }
}
