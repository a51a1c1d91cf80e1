/*
 * Supplies a ParseNode with fixed lookup data in bit-packed mode: two tables whose ints each pack
 * eight small values, plus a four-entry row table. Every instance reads the same static arrays
 * when it is constructed.
 */
package app.tita;

public class AlgorithmTable extends ParseNode {
    /**
     * Two packed entries, sixteen values in all, each between 0 and 3. The array is public, static
     * and not final, so any change to it reaches every instance built afterwards.
     */
    public static int[] altBitTable = new int[]{PackedBits.pack(1, 0, 3, 1, 1, 1, 1, 1), PackedBits.pack(2, 2, 2, 2, 1, 1, 0, 0)};
    /**
     * Thirty-two packed entries, 256 values in all, each between 0 and 3.
     */
    public static int[] dataBitTable = new int[]{PackedBits.pack(1, 1, 1, 1, 1, 1, 1, 1),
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
            PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
            PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
            PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
            PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
            PackedBits.pack(0, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 3, 3, 3),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 3, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 0)};
    /**
     * Four entries; the 4 passed to the superclass equals this length.
     */
    public static int[] rowTable = new int[]{0, 1, 2, 0};

    public AlgorithmTable() {
        // Both PackedBits wrappers get identical leading arguments, so the two tables are read
        // with the same settings.
        super(new PackedBits(3, 7, 2, 15, dataBitTable), 4, new PackedBits(3, 7, 2, 15, altBitTable), rowTable, Mode.BIT_PACKED);
    }
}
