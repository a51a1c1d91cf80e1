/*
 * Parses fetched page content in the background into a list of PrevueParcel items, using the list,
 * title, time and link rules of a WebSourcePrevueData. doInBackground first selects the list
 * nodes, then reads each item's fields through one AnalyzeRule whose content is reset to that item
 * before every lookup. onPostExecute then passes the success flag, the list and the original
 * content to the ResultCallback on the main thread. Exceptions inside doInBackground are logged
 * and reported as success false rather than thrown.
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

public class PrevueParseTask extends AsyncTask<Void, Void, ParsedParcel> implements DialogContract {

    public ResultCallback callback;
    public String content;
    public WebSourcePrevueData source;

    public PrevueParseTask(String content, WebSourcePrevueData source, ResultCallback callback) {
        this.content = content;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public ParsedParcel<List<?>> doInBackground(Void... params) {
        List<Object> data = new ArrayList<>();
        ParsedParcel<List<?>> responObj = new ParsedParcel<>();
        boolean isSucess = false;
        try {
            // Missing content or a missing source ends early with success false and an empty list.
            if (TextUtils.isEmpty(content) || source == null) {
                isSucess = false;
                responObj.setSuccess(isSucess);
                responObj.setObj(data);
                return responObj;
            }
            AnalyzeRule rule = new AnalyzeRule();
            List<Object> pList = rule.setContent(content).getElements(source.getRuleDetailList());
            if (pList != null && pList.size() > 0) {
                for (int i = 0; i < pList.size(); i++) {
                    try {
                        PrevueParcel prevueParcel = new PrevueParcel();
                        prevueParcel.setTitle(rule.setContent(pList.get(i)).getString(source.getRuleDetailListTitle()));
                        // Items whose title rule yields nothing are dropped.
                        if (!TextUtils.isEmpty(prevueParcel.getTitle())) {
                            prevueParcel.setInfo(rule.setContent(pList.get(i)).getString(source.getRuleDetailListTime()));
                            if (!TextUtils.isEmpty(prevueParcel.getInfo())) {
                                // strip the info text literally from the title
                                prevueParcel.setTitle(prevueParcel.getTitle().replace(prevueParcel.getInfo(), ""));
                            }
                            prevueParcel.setLink(source.getRuleDetailListLinkPrefix() + rule.setContent(pList.get(i)).getString(source.getRuleDetailListLink()));
                            data.add(prevueParcel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                }
            }
            // Success is reported even when no item matched, in which case the list is empty.
            isSucess = true;
            responObj.setSuccess(isSucess);
            responObj.setObj(data);
        } catch (Exception e) {
            e.printStackTrace();
            responObj.setSuccess(false);
            responObj.setObj(data);
        }
        return responObj;
    }

    @Override
    public void onPostExecute(ParsedParcel parsedResult) {
        super.onPostExecute(parsedResult);
        if (callback != null) {
            // The unchecked cast holds because doInBackground always sets the result object to a
            // list.
            callback.callback(parsedResult.isSuccess(), (List<Object>) parsedResult.getObj(), content);
        }
    }

    public interface ResultCallback {
        void callback(boolean success, List<Object> list, String content);
    }
}
