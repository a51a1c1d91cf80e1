/*
 * Marker interface with no members, parameterized by a ChannelItem subtype.
 */
package app.tita;

public interface SymbolHolder<Symbol extends ChannelItem> {
}
