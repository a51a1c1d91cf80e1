/*
 * The top-level data array maps to a list of DataEntity, each holding id, title, cover and rate as
 * strings. data starts as an empty list, so an object that is created but never filled still
 * yields an empty list from getData.
 */
package so.tita.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of Douban's subject search by category (JSON {"data": [...]}).
 */
public class DoubanCategoryParcel {
    private List<DataEntity> data = new ArrayList<>();

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Being static, an entry can be created without an enclosing parcel.
     */
    public static class DataEntity {
        private String id;
        private String title;
        private String cover;
        /**
         * The rate stays text; a missing one is null, not zero.
         */
        private String rate;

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
    }
}
