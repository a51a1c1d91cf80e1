/*
 * Contract a presenter calls to display genre lists in five fixed groups and category results,
 * with a reload flag and, for the paged variant, a page number.
 */
package app.tita;

import java.util.List;

import so.tita.data.bean.DoubanCategoryParcel;
import so.tita.data.bean.GenreParcel;

public interface GenreView extends BaseView {
    void showGenres(List<GenreParcel> tvs, List<GenreParcel> movies, List<GenreParcel> animes, List<GenreParcel> varietys, List<GenreParcel> tutorials);
    void showCategories(boolean reload, List<DoubanCategoryParcel.DataEntity> chanelParcels, String epType);
    void showCategoriesPage(boolean reload, List<DoubanCategoryParcel.DataEntity> chanelParcels, String epType, int page);
}
