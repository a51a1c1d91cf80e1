/*
 * View contract for a detail screen: show or hide progress, and display a DoubanDetailParcel.
 */
package app.tita;

import so.tita.data.bean.DoubanDetailParcel;

public interface DoubanDetailView extends BaseView{
    void showProgress();
    void hideProgress();
    void showDetail(DoubanDetailParcel data);
}
