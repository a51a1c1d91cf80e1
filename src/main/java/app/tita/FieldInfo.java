package app.tita;

/**
 * Describes one field of a class described by a ClassInfo.
 */
public interface FieldInfo {
}
