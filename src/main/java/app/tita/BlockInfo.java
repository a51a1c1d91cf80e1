package app.tita;

/**
 * Where the body of a rule that a LoopToken starts ends.
 */
public class BlockInfo {
}
