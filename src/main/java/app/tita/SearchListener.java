/*
 * View contract for a stoppable search that shows messages and loading text.
 */
package app.tita;

public interface SearchListener extends BaseView {

// -------------------------- OTHER METHODS --------------------------

    boolean isStopped();

    void setMessage(String loginInfo);

    void stop();

    void showLoading(String msg);
}
