/*
 * An empty public class with no fields or methods.
 */
package app.tita;

public class EmptyHolder {
}
