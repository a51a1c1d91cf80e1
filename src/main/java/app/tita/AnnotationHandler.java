package app.tita;

/**
 * Receives the values of an annotation that an EventVisitor reports.
 */
public interface AnnotationHandler {
}
