package app.tita;

/**
 * One overload per node kind, picked by the argument's static type.
 */
public interface TokenVisitor<T> {

    /**
     * 直接访问Token
     *
     * @param node1 节点数据
     */
    T visit(TokenProvider node1);

    /**
     * 访问Element
     */
    T visit(ElementNode node2);

    /**
     * 访问文本
     */
    T visit(TextNode node3);
}
