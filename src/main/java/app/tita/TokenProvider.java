package app.tita;

/**
 * A parse-tree node that exposes one token as a ChannelItem.
 */
public interface TokenProvider extends ParseTreeNode {
    ChannelItem getToken();

}
