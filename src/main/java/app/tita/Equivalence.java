/*
 * Abstract strategy that supplies its own hash code and equivalence test for values of type T.
 */
package app.tita;

public abstract class Equivalence<T> {

    public abstract int hash(T target);

    public abstract boolean equivalent(T a, T b);
}
