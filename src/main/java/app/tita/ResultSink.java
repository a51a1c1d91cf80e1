/*
 * View callbacks for list results; the page variant also carries an integer type.
 */
package app.tita;

import java.util.List;

import so.tita.data.sql.DouListData;

public interface ResultSink extends BaseView {

    void onDataLoaded(boolean success, List<DouListData> list, String msg);

    void onPageLoaded(boolean success, List<DouListData> list, String msg, int type);
}
