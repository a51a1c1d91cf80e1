/*
 * View callbacks that toggle a loading state and deliver a PrevueParcel list with a flag and a
 * string.
 */
package app.tita;

import java.util.List;

import so.tita.data.bean.PrevueParcel;

public interface PrevueView extends BaseView {
    void showLoading(boolean z);

    void showPrevueList(boolean z, List<PrevueParcel> list, String str);
}
