/*
 * Base visitor that returns null for element and provider nodes; subclasses override only the
 * visits they need.
 */
package app.tita;

public abstract class BaseTokenVisitor<T> implements TokenVisitor<T> {

    @Override
    public T visit(ElementNode node) {
        return null;
    }

    public T visitChild(ParseTreeNode node) {
        return node.accept(this);
    }

    @Override
    public T visit(TextNode node) {
        T r = null;
        int total = node.getChildCount();
        for (int i = 0; i < total; i++) {
            // Each child's result overwrites the previous one, so only the last child's value is
            // returned, and a node with no children gives null.
            r = node.getChild(i).accept(this);
        }
        return r;
    }

    @Override
    public T visit(TokenProvider node) {
        return null;
    }
}
