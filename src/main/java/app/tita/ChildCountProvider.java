/*
 * Contract for objects that report a count of their children.
 */
package app.tita;

public interface ChildCountProvider {
    int getChildCount();
}
