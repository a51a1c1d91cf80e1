package app.tita;

public class PackedBits {
    public int bitOffset;
    public int wordShift;
    public int[] words;
    public int slotBits;
    public int offsetMask;

    public PackedBits(int wordShift, int slotBits, int bitOffset, int offsetMask, int[] data) {
        this.wordShift = wordShift;
        this.slotBits = slotBits;
        this.bitOffset = bitOffset;
        this.offsetMask = offsetMask;
        this.words = data;
    }

    /**
     * Packs eight 4-bit fields into one integer, the first argument in the lowest bits.
     */
    public static int pack(int s1, int s2, int s3, int s4, int s5, int s6, int s7, int s8) {
        // Each field must fit in 4 bits, since wider values spill into the neighbouring field.
        int int1 = (s2 << 4) | s1;
        int int2 = (s4 << 4) | s3;
        int int3 = (s6 << 4) | s5;
        int int4 = (s8 << 4) | s7;
        // Example: pack(1,2,0,0,0,0,0,0) gives 0x21.
        return int1 | (int2 << 8) | (int3 << 16) | (int4 << 24);
    }

    /** Returns the field stored for the given index. */
    public int getBits(int value) {
        // The high bits pick the word and the low bits, masked by slotBits, pick the slot; the
        // slot times 2^bitOffset is the bit shift.
        int wordIndex = value >> this.wordShift;
        int bitPos = value & this.slotBits;
        // The shift is arithmetic, so a field in the top bits keeps the sign unless offsetMask
        // clears it.
        int shifted = this.words[wordIndex] >> (bitPos << this.bitOffset);
        return shifted & this.offsetMask;
    }
}
