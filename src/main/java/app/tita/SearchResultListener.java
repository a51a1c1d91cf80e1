/*
 * View callback that reports a search result as a single boolean flag.
 */
package app.tita;

public interface SearchResultListener extends BaseView {
    void onSearchResult(boolean z);
}
