/*
 * Holds three fixed tables and passes them to BaseTable. The arrays are filled once, when the
 * class loads. Each new instance wraps two of them in fresh TableBuilder objects built with the
 * same settings. The arrays are public, static and not final, so a change to them is seen by every
 * instance built afterwards.
 */
package app.tita;

public class DecoderTables extends BaseTable {
    /**
     * 32 entries, each made by TableBuilder.pack from eight small values; this is the source of
     * the first TableBuilder.
     */
    public static int[] bitTable = new int[]{
            TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2), TableBuilder.pack(2, 2, 2, 2, 2, 2, 0, 0),
            TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2), TableBuilder.pack(2, 2, 2, 0, 2, 2, 2, 2),
            TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2), TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2),
            TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2), TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2),
            TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2), TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2),
            TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2), TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2),
            TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2), TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2),
            TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2), TableBuilder.pack(2, 2, 2, 2, 2, 2, 2, 2),
            TableBuilder.pack(0, 0, 0, 0, 0, 0, 0, 0), TableBuilder.pack(0, 0, 0, 0, 0, 0, 6, 0),
            TableBuilder.pack(0, 0, 0, 0, 0, 0, 0, 0), TableBuilder.pack(0, 0, 0, 0, 0, 0, 0, 0),
            TableBuilder.pack(0, 3, 4, 4, 4, 4, 4, 4), TableBuilder.pack(5, 5, 1, 1, 1, 1, 1, 1),
            TableBuilder.pack(1, 1, 1, 1, 1, 1, 1, 1), TableBuilder.pack(1, 1, 1, 1, 1, 1, 1, 1),
            TableBuilder.pack(1, 1, 3, 1, 3, 3, 3, 3), TableBuilder.pack(3, 3, 3, 3, 3, 3, 3, 3),
            TableBuilder.pack(3, 3, 3, 3, 3, 3, 3, 3), TableBuilder.pack(3, 3, 3, 3, 3, 3, 3, 3),
            TableBuilder.pack(3, 3, 3, 3, 3, 3, 3, 3), TableBuilder.pack(3, 3, 3, 3, 3, 3, 3, 3),
            TableBuilder.pack(3, 3, 3, 3, 3, 3, 3, 3), TableBuilder.pack(3, 3, 3, 3, 3, 3, 3, 0)};
    /**
     * Six packed entries of eight values each, read by the second TableBuilder.
     */
    public static int[] distLengths = new int[]{
            TableBuilder.pack(1, 1, 0, 3, 3, 3, 4, 1), TableBuilder.pack(1, 1, 1, 1, 1, 1, 2, 2),
            TableBuilder.pack(2, 2, 2, 2, 2, 1, 0, 1), TableBuilder.pack(0, 0, 0, 1, 1, 1, 1, 1),
            TableBuilder.pack(5, 1, 1, 1, 0, 1, 0, 0), TableBuilder.pack(0, 1, 0, 0, 0, 0, 0, 0)};
    /**
     * Seven plain values, passed to BaseTable as they are rather than through a TableBuilder.
     */
    public static int[] litLengths = new int[]{
            0, 0, 1, 2, 2, 2, 3
    };

    public DecoderTables() {
        // Both builders get the same four leading arguments, so they differ only in the array they
        // read.
        super(new TableBuilder(3, 7, 2, 15, bitTable), 7,
                new TableBuilder(3, 7, 2, 15, distLengths), litLengths, TableConstants.DEFAULT);
    }
}
