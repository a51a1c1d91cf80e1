/*
 * Task-listener contract for refreshing web version data and saving one record.
 */
package app.tita;

import so.tita.data.sql.WebVersionData;

public interface WebVersionView extends TaskListener {
    void refreshVersion();
    void saveVersion(WebVersionData webSource);
}
