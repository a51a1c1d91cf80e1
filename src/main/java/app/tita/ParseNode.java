/*
 * Abstract base for nodes that carry two packed-bit sets, a priority, an index array and text; the
 * constructor stores each argument as given.
 */
package app.tita;

public abstract class ParseNode {

// ------------------------------ FIELDS ------------------------------

    public PackedBits left;
    public int priority;
    public PackedBits right;
    public int[] indexes;
    public String text;

    public ParseNode(PackedBits left, int priority, PackedBits right, int[] indexes, String text) {
        this.left = left;
        this.priority = priority;
        this.right = right;
        this.indexes = indexes;
        this.text = text;
    }
}
