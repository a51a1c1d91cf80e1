/*
 * Empty class with no members, state or behavior.
 */
package app.tita;

public class EmptyHolder2 {
}
