package app.tita;

import org.antlr.v4.runtime.Token;

/**
 * A token with its type, text and channel (antlr's Token).
 */
public interface ChannelItem extends Token {
}
