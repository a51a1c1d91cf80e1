/*
 * Parse node configured from three static tables. codeTable and rowTable each pack eight small
 * values per int through PackedBits, and lengthTable is passed as plain ints. The constructor
 * wraps both packed tables with the same PackedBits arguments. It passes them to the parent along
 * with the count 6 and Mode.DEFAULT.
 */
package app.tita;

public class TableConfig extends ParseNode {

    /**
     * Thirty-two packed rows of eight values give 256 entries, each between 0 and 5.
     */
    public static int[] codeTable = {
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 5, 5),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 5, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(4, 4, 4, 4, 4, 4, 4, 4),
            PackedBits.pack(5, 5, 5, 5, 5, 5, 5, 5),
            PackedBits.pack(5, 5, 5, 5, 5, 5, 1, 3),
            PackedBits.pack(5, 5, 5, 5, 5, 5, 5, 5),
            PackedBits.pack(5, 5, 5, 5, 5, 5, 5, 5),
            PackedBits.pack(5, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 2, 2, 2, 2, 2, 2),
            PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
            PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
            PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 0),
            PackedBits.pack(0, 0, 0, 0, 0, 0, 0, 5)
    };
    /**
     * Five packed rows of eight values give 40 entries, each between 0 and 5.
     */
    public static int[] rowTable = {PackedBits.pack(3, 4, 3, 5, 0, 1, 1, 1),
            PackedBits.pack(1, 1, 1, 1, 2, 2, 2, 2),
            PackedBits.pack(2, 2, 0, 1, 0, 1, 1, 1),
            PackedBits.pack(1, 1, 0, 1, 1, 1, 3, 1),
            PackedBits.pack(3, 1, 1, 1, 0, 0, 0, 0)};
    /**
     * Six entries, the same number as the count passed to the parent and as the distinct values 0
     * to 5 in the packed tables.
     */
    public static int[] lengthTable = {2, 2, 2, 3, 1, 0};

    public TableConfig() {
        // Both tables get the identical arguments 3, 7, 2 and 15, so changing one table's layout
        // means changing the other's call too.
        super(new PackedBits(3, 7, 2, 15, codeTable),
                6,
                new PackedBits(3, 7, 2, 15, rowTable),
                lengthTable,
                Mode.DEFAULT);
    }
}
