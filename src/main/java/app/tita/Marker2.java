/*
 * Marker interface with no methods; implementing it adds nothing.
 */
package app.tita;

public interface Marker2 {
}
