package app.tita;

/**
 * View that can be asked to reload its content.
 */
public interface Refreshable extends BaseView {
    void refresh();
}
