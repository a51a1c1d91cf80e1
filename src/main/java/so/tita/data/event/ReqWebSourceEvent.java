package so.tita.data.event;

/**
 * Posted when the download of a rule config from urlWebSource ended, with its outcome.
 */
public class ReqWebSourceEvent {
    public final String urlWebSource;
    public final boolean success;

    public ReqWebSourceEvent(String urlWebSource, boolean success) {
        this.urlWebSource = urlWebSource;
        this.success = success;
    }

    public String getUrlWebSource() {
        return urlWebSource;
    }

    public boolean isSuccess() {
        return success;
    }
}
