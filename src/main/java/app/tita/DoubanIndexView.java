package app.tita;

import java.util.List;

import so.tita.data.bean.DoubanIndexParcel;

/**
 * View contract for showing subjects parsed from DoubanIndexParcel; extends BaseView.
 */
public interface DoubanIndexView extends BaseView {
    void showDoubanSubjects(boolean isRefresh, List<DoubanIndexParcel.SubjectsEntity> subjectsEntityList, String type);

    /**
     * A page of subjects, with the page number it belongs to.
     */
    void onPageLoaded(boolean isRefresh, List<DoubanIndexParcel.SubjectsEntity> subjectsEntityList, String type, int switchPosition);
}
