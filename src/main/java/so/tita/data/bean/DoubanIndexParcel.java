/*
 * A subject row fills id, title, cover and rate, while an ad row sets ADPos and carries the ad's
 * view in nativeExpressADView. The fields are public, with getters and setters beside them.
 */
package so.tita.data.bean;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of Douban's subject search (movie.douban.com/j/search_subjects), parsed from its JSON.
 */
public class DoubanIndexParcel {
    /**
     * Starts empty, so a page with no subjects still gives a list to iterate; a setter can replace
     * it whole.
     */
    public List<SubjectsEntity> subjects = new ArrayList<>();

    public List<SubjectsEntity> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsEntity> subjects) {
        this.subjects = subjects;
    }

    /**
     * A subject of the page, or a row that holds a native ad in its place.
     */
    public static class SubjectsEntity {
        public String id;
        public String title;
        public String cover;
        public String rate;
        /**
         * This flag alone marks a row as an ad, and nothing here ties it to nativeExpressADView,
         * so whoever builds the row sets both.
         */
        public boolean ADPos;
        /**
         * A live view object, not a value from the JSON, so a row holding it also holds that view.
         */
        public NativeExpressADView nativeExpressADView;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public boolean isADPos() {
            return ADPos;
        }

        public void setADPos(boolean ADPos) {
            this.ADPos = ADPos;
        }

        public NativeExpressADView getNativeExpressADView() {
            return nativeExpressADView;
        }

        public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
            this.nativeExpressADView = nativeExpressADView;
        }
    }
}
