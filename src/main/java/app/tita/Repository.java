package app.tita;

/**
 * Marks the app's background tasks that read or write data for a screen.
 */
public interface Repository {
}
