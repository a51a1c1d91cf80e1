package app.tita;

/**
 * Adds item title resolution on top of TitleProvider.
 */
public interface WebSourceTitleResolver extends TitleProvider {
    public String resolveTitle(WebSourceItem item);
}
