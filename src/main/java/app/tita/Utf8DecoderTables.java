/*
 * Builds a ParseNode from three static tables. The constructor wraps codeTable and codeLengths
 * each in a PackedBits view with the same four settings, and passes the count 16, the plain
 * symbolIndexes array and the default mode. The arrays are static, so class initialization fills
 * them before any constructor runs, which is why super() can take them as arguments.
 */
package app.tita;

public class Utf8DecoderTables extends ParseNode {
    /**
     * Both PackedBits views get identical arguments apart from the array, so the two tables are
     * read with the same packing layout.
     */
    public Utf8DecoderTables() {
        super(
                new PackedBits(3, 7, 2, 15, codeTable),
                16,
                new PackedBits(3, 7, 2, 15, codeLengths),
                symbolIndexes,
                Mode.DEFAULT);
    }

    /**
     * Each pack call folds eight values into one int, so the 32 rows here hold 256 entries.
     */
    public static int[] codeTable = new int[]{
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 0, 0),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 0, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(2, 2, 2, 2, 3, 3, 3, 3),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(5, 5, 5, 5, 5, 5, 5, 5),
            PackedBits.pack(5, 5, 5, 5, 5, 5, 5, 5),
            PackedBits.pack(5, 5, 5, 5, 5, 5, 5, 5),
            PackedBits.pack(5, 5, 5, 5, 5, 5, 5, 5),
            PackedBits.pack(0, 0, 6, 6, 6, 6, 6, 6),
            PackedBits.pack(6, 6, 6, 6, 6, 6, 6, 6),
            PackedBits.pack(6, 6, 6, 6, 6, 6, 6, 6),
            PackedBits.pack(6, 6, 6, 6, 6, 6, 6, 6),
            PackedBits.pack(7, 8, 8, 8, 8, 8, 8, 8),
            PackedBits.pack(8, 8, 8, 8, 8, 9, 8, 8),
            PackedBits.pack(10, 11, 11, 11, 11, 11, 11, 11),
            PackedBits.pack(12, 13, 13, 13, 14, 15, 0, 0)};

    /**
     * Packed the same way as codeTable; its 26 rows hold 208 entries.
     */
    public static int[] codeLengths = new int[]{
            PackedBits.pack(1, 0, 1, 1, 1, 1, 12, 10),
            PackedBits.pack(9, 11, 8, 7, 6, 5, 4, 3),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(1, 1, 5, 5, 5, 5, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 5, 5, 5, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 7, 7, 7, 7, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 7, 7, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 9, 9, 9, 9, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 9, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 12, 12, 12, 12, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 12, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 12, 12, 12, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
            PackedBits.pack(1, 1, 0, 0, 0, 0, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1)};

    /**
     * Sixteen plain ints, not packed, with values ranging from 0 to 6.
     */
    public static int[] symbolIndexes = new int[]{
            0, 1, 0, 0, 0, 0, 2, 3, 3, 3, 4, 4, 5, 5, 6, 6};
}
