/*
 * Completes one search result when an existence lookup finishes. A result that does not already
 * exist and passes the keyword filter gets its area, link and time from the source's rules and is
 * added to the shared result list. Each field is read by setting the same content key on the rule
 * before taking a string from it.
 */
package app.tita;

import android.text.TextUtils;

import java.util.List;

import org.litepal.crud.callback.FindCallback;

import so.tita.data.bean.EngineResultParcel;
import so.tita.model.analyzeRule.AnalyzeRule;

public class SearchResultCallback implements FindCallback<Boolean> {

// ------------------------------ FIELDS ------------------------------

    public final AnalyzeRule rule;
    public final Object key;
    public final List searchResult;
    public final EngineResultParcel parcel;
    public final RuleParseTask source;

    public SearchResultCallback(RuleParseTask source, EngineResultParcel parcel, AnalyzeRule rule, Object key,
                                List searchResult) {
        this.source = source;
        this.parcel = parcel;
        this.rule = rule;
        this.key = key;
        this.searchResult = searchResult;
    }

// --------------------- Interface FindCallback ---------------------

    @Override
    public void onFinish(Boolean exists) {
        // The filter passes when there is no keyword, when the default filter is off, or when the
        // title contains the keyword; a result that already exists is skipped.
        if (!exists &&
                (TextUtils.isEmpty(source.keyword) || !source.useDefaultFilter || parcel.getTitle().contains(source.keyword))) {
            parcel.setArea(rule.setContent(key).getString(source.webSource.getRuleResultArea()));
            // The link comes from the link rule alone, is put in place of {id} in the prefix, or
            // is appended to the prefix; for example, prefix "/item/{id}" and rule value "7" give
            // "/item/7".
            if (TextUtils.isEmpty(source.webSource.getResultLinkPrefixReal())) {
                parcel.setLink(rule.setContent(key).getString(source.webSource.getRuleResultLink()));
            } else if (source.webSource.getResultLinkPrefixReal().contains("{id}")) {
                parcel.setLink(source.webSource.getResultLinkPrefixReal()
                        .replace("{id}", rule.setContent(key).getString(source.webSource.getRuleResultLink())));
            } else {
                parcel.setLink(new StringBuilder()
                        .append(source.webSource.getResultLinkPrefixReal())
                        .append(rule.setContent(key).getString(source.webSource.getRuleResultLink()))
                        .toString());
            }
            // A link not starting with "http" is joined to the origin of the base URL, with a "/"
            // added unless the link already starts with one.
            if (!parcel.getLink()
                    .startsWith("http") && !TextUtils.isEmpty(source.webSource.getBaseUrlReal())) {
                parcel.setLink(parcel.getLink()
                        .startsWith("/")
                        ? UrlUtils.getOrigin(source.webSource.getBaseUrlReal()) + parcel.getLink()
                        : UrlUtils.getOrigin(source.webSource.getBaseUrlReal()) + "/" + parcel.getLink());
            }
            parcel.setTime(rule.setContent(key).getString(source.webSource.getRuleResultTime()));

            // Only results with a non-empty link are kept.
            if (!TextUtils.isEmpty(parcel.getLink())) {
                searchResult.add(parcel);
            }
        }
    }
}
