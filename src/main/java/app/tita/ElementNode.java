/*
 * Marker subtype of TokenProvider that adds no members of its own.
 */
package app.tita;

public interface ElementNode extends TokenProvider {

}
