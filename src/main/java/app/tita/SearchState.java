/*
 * Token holding whether a search found something and where; index starts at -1.
 */
package app.tita;

public abstract class SearchState extends BaseToken {

    public boolean found;
    public int index = -1;

}
