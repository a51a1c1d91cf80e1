/*
 * Reads one char at a time: the value at pos is widened to an int, and the size is always 1.
 */
package app.tita;

import org.antlr.v4.runtime.atn.ATNDeserializer$Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

public final class CharStreamReader implements ATNDeserializer$Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
    public int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(char[] data, int pos) {
        return data[pos];
    }

    public int size() {
        return 1;
    }
}
