/*
 * Loads the built-in web sources and gives the view only those whose getNewNameList is not empty,
 * together with their names. refresh passes a callback to WebDataManager, and its onFinish calls
 * view.onWebSourcesLoaded exactly once.
 */
package app.tita;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

import so.tita.data.sql.WebSourceData;

public class NewestFramePresenter extends BasePresenter<NewestView> implements Refreshable {

    @Override
    public void onStart() {

    }

    @Override
    public void refresh() {

        WebDataManager.findBuiltInWebSources(new FindMultiCallback<WebSourceData>() {
            @Override
            public void onFinish(List<WebSourceData> webSourceDataList) {
                // A null or empty result still reaches the view, as two empty lists.
                if (webSourceDataList == null || webSourceDataList.isEmpty()) {
                    view.onWebSourcesLoaded(new ArrayList<WebSourceData>(), new ArrayList<String>());
                } else {
                    List<String> names = new ArrayList<>();
                    List<WebSourceData> webSources = new ArrayList<>();
                    for (int i = 0; i < webSourceDataList.size(); i++) {
                        // Kept sources stay in query order, and both lists grow together, so
                        // names.get(i) belongs to webSources.get(i). For example, three sources
                        // where the middle one's list is empty give two entries in each list.
                        if (!webSourceDataList.get(i).getNewNameList().isEmpty()) {
                            names.add(webSourceDataList.get(i).getName());
                            webSources.add(webSourceDataList.get(i));
                        }
                    }
                    view.onWebSourcesLoaded(webSources, names);
                }
            }
        });
    }

}
