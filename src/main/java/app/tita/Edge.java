package app.tita;

/**
 * An edge of the control flow graph between two labels; edges of one label form a linked list.
 */
public class Edge {
    /** Stack size at the start of the edge, or the kind of edge. */
    public int info;
    public Label successor;
    public Edge next;
}
