/*
 * Mutable holder for a token's start and end positions, its line, and a short of flags.
 */
package app.tita;

public final class TokenSpan {
    public int start;
    public int line;
    public int end;
    public short flags;

    public TokenSpan(int start, int line, int end, short flags) {
        this.start = start;
        this.line = line;
        this.end = end;
        this.flags = flags;
    }
}
