package app.tita;

/**
 * Empty marker interface; it declares no members.
 */
public interface Marker {
}
