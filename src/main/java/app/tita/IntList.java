package app.tita;

/**
 * A list of ints: the first size entries of data.
 */
public class IntList {
    public int[] data = new int[0];
    public int size;
}
