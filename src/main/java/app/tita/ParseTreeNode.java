/*
 * Parse tree node with indexed children, its own text, and visitor dispatch through accept.
 */
package app.tita;

public interface ParseTreeNode extends ChildCountProvider {
    void addChild(RuleInvocation child);

    <T> T accept(TokenVisitor<? extends T> visitor);

    ParseTreeNode getChild(int i);

    String getText();
}
