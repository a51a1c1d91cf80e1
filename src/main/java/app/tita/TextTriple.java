/*
 * Holds three mutable strings passed together as one value; any may be null.
 */
package app.tita;

public class TextTriple {
    public String first;
    public String second;
    public String third;

    public TextTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
