package so.tita.data.event;

import so.tita.data.sql.WebSourceData;

/**
 * Posted when a web source was deleted from the row at position of its list.
 */
public class DelWebSourceEvent {
    public final WebSourceData webSourceData;
    public final int position;

    public DelWebSourceEvent(WebSourceData webSourceData, int position) {
        this.webSourceData = webSourceData;
        this.position = position;
    }
}
