package app.tita;

/**
 * Stack map frame of a basic block; owner is the first label of that block.
 */
public class Frame {
    public Label owner;
}
