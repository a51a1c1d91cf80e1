/*
 * Null-tolerant equality strategy that delegates to equals and hashCode; null hashes to 0 and is
 * equivalent only to null.
 */
package app.tita;

public final class ObjectHashStrategy extends Equivalence<Object> {

    /**
     * Shared stateless instance.
     */
    public static final ObjectHashStrategy INSTANCE = new ObjectHashStrategy();

    @Override
    public int hash(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public boolean equivalent(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }
}
