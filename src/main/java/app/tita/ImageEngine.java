package app.tita;

/**
 * Marks the app's image loader.
 */
public interface ImageEngine {
}
