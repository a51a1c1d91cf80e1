/*
 * View contract that a search uses to report its state: loading flags, page totals, progress or
 * errors with current and total counts, and the results for a web source with result, success and
 * source counts.
 */
package app.tita;

import java.util.List;

import so.tita.data.bean.EngineResultParcel;
import so.tita.data.sql.WebSourceData;

public interface SearchViewCallback extends BaseView {

// -------------------------- OTHER METHODS --------------------------

    void setLoading(boolean loading, boolean withLoginAction);

    void setPageState(int totalResult, int successCount, boolean finished);

    void showError(String errorConnectedEngines, String result, int curProgress, int curTotal);

    void showProgress(String progress, String result, int curProgress, int curTotal);

    void showResults(WebSourceData webSource, List<EngineResultParcel> searchResult, boolean preview,
                     int totalResult, int successCount, int sourceCount);
}
