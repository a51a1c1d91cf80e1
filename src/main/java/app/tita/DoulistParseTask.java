/*
 * Parses list entries in the background using text rules and hands the results to a callback.
 * doInBackground builds one AnalyzeRule over ruleText and selects elements with the source's list
 * rule. For each element it then reads title, description, link, follower count, id, mobile link
 * and cover using the source's per-field rules. onPostExecute runs on the main thread and passes
 * the success flag, the list and the original ruleText to the callback. An entry that throws is
 * skipped. A failure outside the loop marks the parcel unsuccessful but still returns the entries
 * gathered so far.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import so.tita.data.bean.ParsedParcel;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.WebSourceDouListData;
import so.tita.model.analyzeRule.AnalyzeRule;

/**
 * 解析豆列
 */
public class DoulistParseTask extends AsyncTask<Void, Void, ParsedParcel> implements DialogContract {

    public interface Callback2 {
        void onResult(boolean success, List<DouListData> list, String ruleText);
    }

    public String ruleText;
    public Callback2 callback;

    public WebSourceDouListData source;


    public DoulistParseTask(String ruleText, WebSourceDouListData source, Callback2
            callback) {
        this.ruleText = ruleText;
        this.callback = callback;
        this.source = source;

    }

    @Override
    protected ParsedParcel doInBackground(Void... ints) {
        List<DouListData> result = new ArrayList<>();
        ParsedParcel parsedParcel = new ParsedParcel<List<DouListData>>();
        try {
            // Empty rule text or a missing source gives an unsuccessful parcel with an empty list,
            // and no parsing is attempted.
            if (TextUtils.isEmpty(ruleText) || source == null) {
                parsedParcel.setSuccess(false);
                parsedParcel.setObj(result);
                return parsedParcel;
            }
            AnalyzeRule analyzeRule = new AnalyzeRule();
            // setContent returns the same analyzer, so one AnalyzeRule is reused throughout; each
            // field read below first resets its content to the current element.
            List<Object> elements =analyzeRule.setContent(ruleText)
                 .getElements(source.getRuleDouList());
            if (elements != null && elements.size() > 0) {
                for (int i = 0; i < elements.size(); i++) {
                    // Per-entry guard: an element whose field rules throw is dropped, and the loop
                    // moves on to the next one.
                    try {
                        DouListData data = new DouListData();
                        data.setTitle(analyzeRule.setContent(elements.get(i)).
                                getString(source.getRuleDouListTitle()));
                        data.setDesc(analyzeRule.setContent(elements.get(i)).
                                getString(source.getRuleDouListDesc()));
                        data.setLink(analyzeRule.setContent(elements.get(i)).
                                getString(source.getRuleDouListLink()));
                        data.setFocusNum(analyzeRule.setContent(elements.get(i)).
                                getString(source.getRuleDouListFocusNum()));

                        // Without an id rule, the id comes from the link by removing the fixed
                        // desktop prefix and every slash. For example, the prefix plus "12345/"
                        // gives "12345". An empty result falls back to "111".
                        if (TextUtils.isEmpty(source.getRuleDouListId())) {
                            final String lid = data.getLink().replace("https://www.douban.com/doulist/", "").replace("/", "");
                            data.setDoubanId(TextUtils.isEmpty(lid) ? "111" : lid);
                        } else {
                            data.setDoubanId(analyzeRule.setContent(elements.get(i)).
                                    getString(source.getRuleDouListId()));
                        }

                        String lm;
                        // Without a mobile-link rule, a default mobile address is built from the
                        // id; otherwise the rule text is a template whose "{id}" is replaced.
                        if (TextUtils.isEmpty(source.getRuleDouListLinkMobile())) {
                            lm = "https://m.douban.com/doulist/" + data.getDoubanId() + "/";
                        } else {
                            lm = source.getRuleDouListLinkMobile().replace("{id}", data.getDoubanId());
                        }
                        data.setLinkMobile(lm);
                        // The cover rule is used as a template rather than evaluated; only its
                        // "{id}" placeholder is substituted.
                        data.setCover(source.getRuleDouListCover().replace("{id}", data.getDoubanId()));

                        result.add(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reported as success even when no elements matched or every entry was dropped.
            parsedParcel.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            parsedParcel.setSuccess(false);
        }
        // Set on both the success and the failure path, so the callback gets whatever entries were
        // collected.
        parsedParcel.setObj(result);
        return parsedParcel;

    }


    @Override
    protected void onPostExecute(ParsedParcel result) {
        super.onPostExecute(result);
        // With no callback the parsed result is simply discarded.
        if (callback != null) {
            callback.onResult(result.isSuccess(), (List<DouListData>) result.getObj(),
                    this.ruleText);
        }
    }
}
