/*
 * Contract for a version picker: loading, error and message feedback, showing the version list,
 * and receiving the chosen version with its source.
 */
package app.tita;

import java.util.List;

import so.tita.data.sql.WebSourceData;
import so.tita.data.sql.WebVersionData;

public interface VersionView extends BaseView {
    void showLoading();
    void showError(String msg);
    void showMessage(String msg);
    void showVersions(List<WebVersionData> data);
    void selectVersion(WebVersionData version, WebSourceData source);
}
