package app.tita;

/**
 * accept returns whatever result type the given visitor produces.
 */
public interface ChildNode2 extends ChildCountProvider {
    void addChild(NodeVisitor2 child);

    <T> T accept(TokenVisitor<? extends T> visitor);

    ChildNode2 getChild(int i);

    String getText();
}
