/*
 * AsyncTask that converts each source in the list into a WebSourceData off the UI thread, then
 * hands the converted list to a callback. A source whose translateFangYuan call returns false is
 * dropped, so the result can be shorter than the input. An empty input gives an empty list.
 */
package app.tita;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import so.tita.data.bean.WebSourceFangYuan;
import so.tita.data.sql.WebSourceData;

public class TranslateTask extends AsyncTask<Void, Void, List<WebSourceData>> implements Repository {

    public List<WebSourceFangYuan> sources;
    public ResultCallback callback;

    /**
     * The context argument is not stored; only the list and the callback are kept.
     */
    public TranslateTask(Context context, List<WebSourceFangYuan> list, ResultCallback callback) {
        sources = list;
        this.callback = callback;
    }

    @Override
    protected List<WebSourceData> doInBackground(Void... voids) {
        List<WebSourceData> sources1 = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            WebSourceData sourceData = new WebSourceData();
            boolean translate = sourceData.translateFangYuan(sources.get(i));
            if (translate) {
                sources1.add(sourceData);
            }
        }
        return sources1;
    }

    @Override
    protected void onPostExecute(List<WebSourceData> websourceDataList) {
        super.onPostExecute(websourceDataList);
        // When the callback is null, the converted list is discarded.
        if (callback != null) {
            callback.onTranslated(websourceDataList);
        }
    }

    public interface ResultCallback {

        void onTranslated(List<WebSourceData> list);
    }
}
