/*
 * Searches for doulists off the main thread by running a WebSourceDouListData's extraction rules
 * over the keyword, and builds one DouListData per matched element. The result list goes to a
 * SearchCallback on the main thread. doInBackground always returns a parcel whose object is a
 * list, possibly empty, so onPostExecute can pass it on without a null check.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import so.tita.data.bean.DoubanSearchParcel;
import so.tita.data.bean.ParsedParcel;
import so.tita.data.sql.DouListData;
import so.tita.data.sql.WebSourceDouListData;
import so.tita.model.analyzeRule.AnalyzeRule;

/**
 * 豆列搜索异步任务
 */
public class DouListSearchTask extends AsyncTask<Void, Void, ParsedParcel> implements Repository {

    public SearchCallback listener;
    public String keyword;
    public WebSourceDouListData ruleSource;


    public DouListSearchTask(String keyword, WebSourceDouListData ruleSource, SearchCallback listener) {
        this.keyword = keyword;
        this.listener = listener;
        this.ruleSource = ruleSource;
    }

    @Override
    public ParsedParcel doInBackground(Void... voids) {
        List<DoubanSearchParcel.SubjectsEntity> list = new ArrayList<>();
        ParsedParcel<List<DoubanSearchParcel.SubjectsEntity>> parcel = new ParsedParcel<>();
        try {
            // An empty keyword or a missing rule set gives success false, but the empty list is
            // still set below.
            if ((TextUtils.isEmpty(keyword)) || ruleSource == null) {
                parcel.setSuccess(false);
            } else {
                AnalyzeRule analyzeRule = new AnalyzeRule();
                // The keyword itself is the content the search-list rule runs on. Each element it
                // returns is then fed back into the same AnalyzeRule for the per-field rules.
                List<Object> elements = analyzeRule.setContent(keyword).getElements(ruleSource.getRuleSearchList());
                if (elements != null && elements.size() > 0) {
                    for (int i = 0; i < elements.size(); i++) {
                        // A failure on one element drops only that element; the rest are still
                        // added.
                        try {
                            DoubanSearchParcel.SubjectsEntity subjectsEntity = new DoubanSearchParcel.SubjectsEntity();
                            DouListData douListData = new DouListData();
                            douListData.setTitle(analyzeRule.setContent(elements.get(i)).getString(ruleSource.getRuleSearchTitle()));
                            douListData.setDesc(analyzeRule.setContent(elements.get(i)).getString(ruleSource.getRuleSearchDesc()));
                            douListData.setLink(ruleSource.getRuleSearchLinkPrefix() + analyzeRule.setContent(elements.get(i)).getString(ruleSource.getRuleSearchLink()));
                            if (!TextUtils.isEmpty(ruleSource.getRuleDouListId())) {
                                douListData.setDoubanId(analyzeRule.setContent(elements.get(i)).getString(ruleSource.getRuleDouListId()));
                            } else {
                                String id = douListData.getLink().replace("https://www.douban.com/doulist/", "");
                                if (!TextUtils.isEmpty(ruleSource.getRuleSearchLinkReplace())) {
                                    id = id.replace(ruleSource.getRuleSearchLinkReplace(), "");
                                }
                                if (TextUtils.isEmpty(id)) {
                                    // "111" is the fallback id, and the checks below treat it as
                                    // having no usable id.
                                    douListData.setDoubanId("111");
                                } else {
                                    try {
                                        // The id is kept only if it parses as an int, so a
                                        // non-numeric id, or one beyond the int range, also falls
                                        // back to "111".
                                        Integer.valueOf(id);
                                        douListData.setDoubanId(id);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        douListData.setDoubanId("111");
                                    }
                                }
                            }
                            String linkMobile;
                            if (TextUtils.isEmpty(ruleSource.getRuleDouListLinkMobile())) {
                                // With no mobile template, the fallback id keeps the desktop link;
                                // any other id builds the mobile doulist URL from the id.
                                if (douListData.getDoubanId().equals("111")) {
                                    linkMobile = douListData.getLink();
                                } else {
                                    linkMobile = "https://m.douban.com/doulist/" + douListData.getDoubanId() + "/";
                                }
                            } else {
                                // The template's {id} placeholder is replaced with the id, even
                                // when the id is "111".
                                linkMobile = ruleSource.getRuleDouListLinkMobile().replace("{id}", douListData.getDoubanId());
                            }
                            douListData.setLinkMobile(linkMobile);
                            // The cover is set only for a usable id; items on the fallback id get
                            // no cover here.
                            if (!douListData.getDoubanId().equals("111")) {
                                douListData.setCover(ruleSource.getRuleDouListCover().replace("{id}", douListData.getDoubanId()));
                            }
                            subjectsEntity.setDouListData(douListData);
                            list.add(subjectsEntity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Success is true even when the rule matched nothing or every element failed.
                parcel.setSuccess(true);
            }
            parcel.setObj(list);
        } catch (Exception e) {
            e.printStackTrace();
            parcel.setSuccess(false);
            parcel.setObj(list);
        }
        return parcel;
    }

    @Override
    public void onPostExecute(ParsedParcel parsedParcel) {
        super.onPostExecute(parsedParcel);

        if (listener != null) {
            // Runs on the main thread and passes the original keyword back along with the results.
            listener.onSearchResult(parsedParcel.isSuccess(), (List) parsedParcel.getObj(), keyword);
        }
    }

    public interface SearchCallback {
        void onSearchResult(boolean result, List<DoubanSearchParcel.SubjectsEntity> list, String keyword);
    }
}
