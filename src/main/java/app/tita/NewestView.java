/*
 * View callback that receives the loaded web sources along with a list of strings named runnings.
 */
package app.tita;

import java.util.List;

import so.tita.data.sql.WebSourceData;

public interface NewestView extends BaseView {
    void onWebSourcesLoaded(List<WebSourceData> webSources,List<String> runnings);
}
