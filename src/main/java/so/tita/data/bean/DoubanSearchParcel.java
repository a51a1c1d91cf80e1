package so.tita.data.bean;

import java.util.ArrayList;
import java.util.List;

import so.tita.data.sql.DouListData;

/**
 * A page of Douban's search: the JSON answer holds the result items as html and their count; the
 * subjects are what the search rules read out of that html.
 */
public class DoubanSearchParcel {
    public String html;
    public int count;
    public List<SubjectsEntity> subjects = new ArrayList<>();

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SubjectsEntity> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsEntity> subjects) {
        this.subjects = subjects;
    }

    /**
     * A film found by the search, or a doulist when douListData is set.
     */
    public static class SubjectsEntity {
        public String title;
        public String cover;
        public String rating;
        public String movieId;
        public DouListData douListData;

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

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getMovieId() {
            return movieId;
        }

        public void setMovieId(String movieId) {
            this.movieId = movieId;
        }

        public DouListData getDouListData() {
            return douListData;
        }

        public void setDouListData(DouListData douListData) {
            this.douListData = douListData;
        }
    }
}
