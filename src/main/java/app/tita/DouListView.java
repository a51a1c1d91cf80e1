package app.tita;

import java.util.List;

import so.tita.data.bean.DouListDetailParcel;

/**
 * View of one list's items: each page arrives with the list's description and its page offset.
 */
public interface DouListView extends BaseView {
    void onDataLoaded(boolean isLoadAll, List<DouListDetailParcel> dataList, String desc, int currentPage);
}
