package app.tita;

/**
 * A node of the parse tree made by a rule.
 */
public interface TextNode extends ParseTreeNode {
}
