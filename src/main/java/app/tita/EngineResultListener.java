package app.tita;

import java.util.List;

import so.tita.data.bean.EngineResultParcel;

/**
 * Callbacks that deliver lists of engine results with a success flag; one variant also carries the
 * engine name and page.
 */
public interface EngineResultListener extends BaseView {
    void onEngineResultsFor(boolean success, List<EngineResultParcel> datas, String engine, int page);

    void onEngineResults(boolean success, List<EngineResultParcel> datas);
}
