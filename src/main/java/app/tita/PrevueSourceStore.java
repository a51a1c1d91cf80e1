/*
 * A task listener that also stores prevue source data, either plainly or under a given name.
 */
package app.tita;

import so.tita.data.sql.WebSourcePrevueData;

public interface PrevueSourceStore extends TaskListener {
    void savePrevueSource(String clickVipSource, WebSourcePrevueData sourcePrevueX);
    void savePrevueSourceWithName(String gradStudySource, String name, WebSourcePrevueData sourcePrevueX);
}
