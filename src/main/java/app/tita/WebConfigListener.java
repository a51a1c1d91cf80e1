/*
 * View callback that receives one page of search subjects with its keyword, start, count, total
 * and a success flag.
 */
package app.tita;

import java.util.List;

import so.tita.data.bean.DoubanSearchParcel;

public interface WebConfigListener extends BaseView {

    void showResult(boolean success, List<DoubanSearchParcel.SubjectsEntity> subjects, String keyword, int start, int count, int total);

}
