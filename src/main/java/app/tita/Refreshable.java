package app.tita;

/**
 * A presenter that can be asked to reload its content.
 */
public interface Refreshable {
    void refresh();
}
