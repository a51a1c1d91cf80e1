/*
 * Callbacks a web-source screen implements to show a titled source list, clear or refresh it, and
 * report status.
 */
package app.tita;

import java.util.List;

import so.tita.data.sql.WebSourceData;

public interface WebSourceView extends TaskListener {
    void showSources(String title, List<WebSourceData> sources);
    void clearSources();
    void showStatus(String s, int toastOrProgressOrFinish, boolean save);
    void refreshSources();
}
