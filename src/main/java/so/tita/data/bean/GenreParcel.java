package so.tita.data.bean;

/**
 * One choice of a category filter: the name shown and the value that the query takes ("" for
 * "all").
 */
public class GenreParcel {
    private String name;
    private String tag;

    public GenreParcel() {
    }

    public GenreParcel(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
