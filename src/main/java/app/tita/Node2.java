package app.tita;

/**
 * The semantic context under which an ATN configuration holds; DEFAULT and EMPTY both stand for
 * none, a context that always holds.
 */
public class Node2 {
    public static final Node2 DEFAULT = new Node2();
    public static final Node2 EMPTY = DEFAULT;
}
