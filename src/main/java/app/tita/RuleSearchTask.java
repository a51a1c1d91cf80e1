/*
 * Parses a fetched page in the background into a list of PrevueParcel entries using the
 * CSS/XPath-style rules of a WebSourcePrevueData, then reports the list on the main thread.
 * doInBackground runs the source's list rule over the content, then for each matched element reads
 * title, cover, info and link with the per-field rules. onPostExecute hands the success flag, the
 * list and the original content to the Callback.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import so.tita.data.bean.ParsedParcel;
import so.tita.data.bean.PrevueParcel;
import so.tita.data.sql.WebSourcePrevueData;
import so.tita.model.analyzeRule.AnalyzeRule;

public class RuleSearchTask extends AsyncTask<Void, Void, ParsedParcel> implements RuleTask {
    public WebSourcePrevueData source;
    public String content;
    public Callback callback;

    /**
     * Receives the raw list of PrevueParcel entries along with the content that was parsed.
     */
    public interface Callback {
        void onSearched(boolean success, List list, String content);
    }


    public RuleSearchTask(String body, WebSourcePrevueData activeSourcePrevue, Callback callback) {
        this.content = body;
        this.callback = callback;
        this.source = activeSourcePrevue;
    }

    @Override
    public ParsedParcel doInBackground(Void... voids) {
        ArrayList list = new ArrayList();
        ParsedParcel parsedParcel = new ParsedParcel();
        try {
            // Empty content or a missing source fails without parsing, but an empty list is still
            // attached below.
            if (TextUtils.isEmpty(this.content) || null == this.source) {
                parsedParcel.setSuccess(false);
            } else {
                AnalyzeRule analyzeRule = new AnalyzeRule();
                List<Object> elements = analyzeRule.setContent(this.content).getElements(this.source.getRuleList());
                // No matched elements still counts as success with an empty list.
                if (elements != null && elements.size() > 0) {
                    int i = 0;
                    while (i < elements.size()) {
                        // A failure on one element is logged and skipped, so the remaining
                        // elements are still parsed.
                        try {
                            PrevueParcel prevueParcel = new PrevueParcel();
                            prevueParcel.setTitle(analyzeRule.setContent(elements.get(i)).getString(this.source.getRuleListTitle()));
                            // Entries whose title rule yields an empty string are dropped before
                            // the other fields are read.
                            if (!TextUtils.isEmpty(prevueParcel.getTitle())) {
                                prevueParcel.setCover(this.source.getRuleListCoverPrefix() + analyzeRule.setContent(elements.get(i)).getString(this.source.getRuleListCover()));
                                prevueParcel.setInfo(analyzeRule.setContent(elements.get(i)).getString(this.source.getRuleListInfo()));
                                prevueParcel.setLink(this.source.getRuleListLinkPrefix() + analyzeRule.setContent(elements.get(i)).getString(this.source.getRuleListLink()));
                                list.add(prevueParcel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        i++;
                    }
                }
                parsedParcel.setSuccess(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parsedParcel.setSuccess(false);
        }
        parsedParcel.setObj(list);
        return parsedParcel;
    }

    @Override
    public void onPostExecute(ParsedParcel replacementHolder) {
        super.onPostExecute(replacementHolder);
        if (this.callback != null) {
            // The callback is optional; without one the result is dropped.
            this.callback.onSearched(replacementHolder.isSuccess(), (List) replacementHolder.getObj(), this.content);
        }
    }
}
