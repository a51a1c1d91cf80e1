/*
 * Android AsyncTask that reads a season's cover, summary, info, rater count and rating from the
 * url, using the five rules held in a WebSourceSeasonData. doInBackground runs off the UI thread
 * and wraps a DoubanDetailParcel in a ParsedParcel. onPostExecute then runs on the UI thread and
 * hands the success flag and the detail to Callback2.
 */
package app.tita;

import android.os.AsyncTask;
import android.text.TextUtils;

import so.tita.data.bean.DoubanDetailParcel;
import so.tita.data.bean.ParsedParcel;
import so.tita.data.sql.WebSourceSeasonData;
import so.tita.model.analyzeRule.AnalyzeRule;

public class SeasonDetailTask extends AsyncTask<Void, Void, ParsedParcel> implements DialogContract {
  public String url;
  
  public WebSourceSeasonData seasonData;
  
  public Callback2 callback;
  
  public SeasonDetailTask(String url, WebSourceSeasonData seasonData, Callback2 callback) {
    this.url = url;
    this.callback = callback;
    this.seasonData = seasonData;
  }
  
  @Override
  public ParsedParcel doInBackground(Void... params) {
    DoubanDetailParcel detailParcel = new DoubanDetailParcel();
    ParsedParcel<DoubanDetailParcel> parcel = new ParsedParcel<>();
    try {
      // An empty url or a null seasonData gives success false, but the returned parcel still
      // carries an empty, non-null detail object.
      if (!TextUtils.isEmpty(this.url) && this.seasonData != null) {
        AnalyzeRule analyzeRule = new AnalyzeRule();
        // setContent is called again before each getString, so each of the five lookups starts
        // from the same url.
        String cover = analyzeRule.setContent(this.url).getString(this.seasonData.getRunleSeasonCover());
        detailParcel.setCover(cover);
        String summary = analyzeRule.setContent(this.url).getString(this.seasonData.getRunleSeasonSummary());
        detailParcel.setSummary(summary);
        String info = analyzeRule.setContent(this.url).getString(this.seasonData.getRunleSeasonInfo());
        detailParcel.setInfo(info);
        String rater = analyzeRule.setContent(this.url).getString(this.seasonData.getRunleSeasonNumRaters());
        detailParcel.setNumRaters(rater);
        String rating = analyzeRule.setContent(this.url).getString(this.seasonData.getRunleSeasonRating());
        detailParcel.setRating(rating);
        parcel.setSuccess(true);
      } else {
        parcel.setSuccess(false);
      } 
      parcel.setObj(detailParcel);
    } catch (Exception e) {
      e.printStackTrace();
      parcel.setSuccess(false);
      parcel.setObj(detailParcel);
    } 
    return parcel;
  }
  
  @Override
  public void onPostExecute(ParsedParcel doubanDetailParcel) {
    super.onPostExecute(doubanDetailParcel);
    // With no callback the result is dropped; the parcel is never null here because doInBackground
    // returns one on every path.
    if (null != this.callback)
      this.callback.detailTaskCallback(doubanDetailParcel.isSuccess(), (DoubanDetailParcel) doubanDetailParcel.getObj()); 
  }
  
  public static interface Callback2 {
    // receives the parsed detail once the task has finished
    void detailTaskCallback(boolean success, DoubanDetailParcel detail);
  }
}
