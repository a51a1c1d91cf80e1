/*
 * Every field of a listed movie is kept as text, with a getter and a setter each. Nothing is
 * checked or parsed, so a field that is never set stays null rather than empty or zero.
 */
package so.tita.data.bean;

/**
 * One movie of a Douban list (doulist) page.
 */
public class DouListDetailParcel {
    private String title;
    private String cover;
    /**
     * Rating and star are separate strings, neither converted to a number, so a movie without a
     * rating simply has null here.
     */
    private String rating;
    private String star;
    private String info;
    private String comment;
    /**
     * movieId and movieLink are stored apart, and neither is derived from the other, so whoever
     * fills the parcel sets both.
     */
    private String movieId;
    private String movieLink;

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

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getMovieLink() {
        return movieLink;
    }

    public void setMovieLink(String movieLink) {
        this.movieLink = movieLink;
    }
}
