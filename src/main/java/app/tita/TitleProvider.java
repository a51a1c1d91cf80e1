/*
 * Contract for sequential int and bit reads, writes, skipping, marking and sizing.
 */
package app.tita;

public interface TitleProvider {
    void skip(int n);
    void write(int v);
    int read();
    int readBits(int nBits);
    void reset();
    int mark();
    int size();
}
