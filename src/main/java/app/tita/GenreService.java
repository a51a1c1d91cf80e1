/*
 * Task-listener contract for genres: refresh them, save or fetch them as a retrofit Call using
 * five genre parcels plus a level, and report an indexed result.
 */
package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;

import so.tita.data.bean.GenreParcel;

public interface GenreService extends TaskListener {
    void refreshGenres();

    void saveGenres(GenreParcel genre1, GenreParcel genre2, GenreParcel genre3, GenreParcel genre4, GenreParcel genre5, int genreLevel);

    Call<ResponseBody> fetchGenres(GenreParcel genre1, GenreParcel genre2, GenreParcel genre3, GenreParcel genre4, GenreParcel genre5, int genreLevel);

    void notifyResult(boolean b, String res, int index);
}
