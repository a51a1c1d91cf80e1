package so.tita.data.bean;

/**
 * A page request that has to go through a web view, because the page builds its content with
 * scripts.
 */
public class UseWebViewReqParcel {
    public String url;

    public UseWebViewReqParcel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
