package app.tita;

/**
 * A ChannelItem whose token index can be set after creation.
 */
public interface WritableToken extends ChannelItem {

    void setTokenIndex(int index);

}
