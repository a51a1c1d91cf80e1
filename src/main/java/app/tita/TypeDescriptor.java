package app.tita;

/**
 * Path to the part of a type that a type annotation is attached to.
 */
public class TypeDescriptor {
}
