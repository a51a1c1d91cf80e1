/*
 * Marks a position in generated code that jumps may target before the position is known.
 * writeReference either writes the final jump offset or, while the label is unresolved, records
 * the write position through addReference and writes a placeholder; resolve later fixes the offset
 * and patches every recorded placeholder in the code array. resolveReferences walks a work list
 * threaded through the successor field and the Edge lists, either tagging labels with a bit or
 * adding edges; once flag 0x400 is set, forwardRefs is reused as a bit set.
 */
package app.tita;

public class Label {
    /** Bit flags describing the state of this label. */
    public int flags;

    /** Next label in the work list walked by {@link #resolveReferences}. */
    public Label successor;

    /** Bytecode offset of this label, set once it is resolved. */
    public int bytecodeOffset;

    public int lineNumber;
    public int inputStackSize;
    public int outputStackSize;
    public Frame frame;

    public Label next;
    /**
     * Counts ints used in forwardRefs, two per reference.
     */
    public int forwardRefCount;
    /**
     * Holds pairs of source position and placeholder position; a negative source position marks a
     * 4-byte placeholder.
     */
    public int[] forwardRefs;
    /**
     * Head of the outgoing edges chained through Edge.next; new edges are prepended.
     */
    public Edge successors;

    /**
     * Labels that share a frame map to the frame's owner; a label without a frame stands for
     * itself.
     */
    public Label getCanonicalLabel() {
        return frame == null ? this : frame.owner;
    }

    /**
     * The array grows in steps of 6 ints (3 pairs); because the count stays even and the length is
     * a multiple of 6, one check before the two writes keeps both in bounds.
     */
    public final void addReference(
            final int sourcePosition, final int referenceHandle) {
        if (forwardRefs == null) {
            forwardRefs = new int[6];
        }
        if (forwardRefCount >= forwardRefs.length) {
            final int[] newReferences = new int[forwardRefs.length + 6];
            System.arraycopy(forwardRefs, 0, newReferences, 0, forwardRefs.length);
            forwardRefs = newReferences;
        }
        forwardRefs[forwardRefCount++] = sourcePosition;
        forwardRefs[forwardRefCount++] = referenceHandle;
    }

    public void resolveReferences(
            final Label unclearedLinkedList,
            final long incomingEdge,
            final int reservedBytes) {
        Label nextLabel;
        for (Label successor = this;
             successor != null;
             successor = nextLabel) {
            // Unlinking the popped label lets it be queued again later; the 0x800 flag or the
            // bit-set test below then keeps it from being processed twice.
            Label temp = successor.successor;
            successor.successor = null;

            if (unclearedLinkedList != null) {
                // 0x800 marks a label already visited in this pass
                if ((successor.flags & 0x800) != 0) {
                    nextLabel = temp;
                    continue;
                }
                successor.flags |= 0x800;
                if ((successor.flags & 0x100) != 0) {
                    boolean found = false;
                    // 0x400: forwardRefs holds a bit set; skip if both bit sets share a bit
                    if ((successor.flags & 0x400) != 0
                            && (unclearedLinkedList.flags & 0x400) != 0) {
                        for (int i = 0; i < successor.forwardRefs.length; ++i) {
                            int masked = successor.forwardRefs[i] & unclearedLinkedList.forwardRefs[i];
                            if (masked != 0) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        // Adds an edge from this label to the given label's first successor,
                        // carrying this label's input stack size as its info.
                        Edge temp2 = new Edge();
                        temp2.next = successor.successors;
                        temp2.successor = unclearedLinkedList.successors.successor;
                        temp2.info = successor.inputStackSize;
                        successor.successors = temp2;
                    }
                }
            } else {
                // skip labels whose bit set already contains the given bit
                if ((successor.flags & 0x400) != 0
                        && (successor.forwardRefs[(int) (incomingEdge >>> 32)] & (int) incomingEdge) != 0) {
                    nextLabel = temp;
                    continue;
                }
                if ((successor.flags & 0x400) == 0) {
                    successor.flags |= 0x400;
                    // The bit set is sized for reservedBytes bits: reservedBytes 70 gives 70/32+1
                    // = 3 words.
                    successor.forwardRefs = new int[reservedBytes / 32 + 1];
                }
                // high 32 bits select the word, low 32 bits are the mask
                successor.forwardRefs[(int) (incomingEdge >>> 32)] |= (int) incomingEdge;
            }

            // queue every not yet queued successor, except the second edge when 0x80 is set
            for (Edge e = successor.successors;
                 e != null;
                 e = e.next) {
                if ((successor.flags & 0x80) != 0
                        && e == successor.successors.next) {
                    continue;
                }
                // A null link means the label is not on the work list; pushing it in front of temp
                // makes the walk last in, first out.
                if (e.successor.successor == null) {
                    e.successor.successor = temp;
                    temp = e.successor;
                }
            }
            nextLabel = temp;
        }
    }

    public void writeReference(
            final ByteWriter jumpLabelSucc,
            final int currentOffset,
            final boolean wide) {
        // 2 marks a resolved label
        if ((flags & 2) == 0) {
            // The position is read before the placeholder is written, so the handle points at its
            // first byte; -1 - currentOffset stays negative for any offset of 0 or more, which is
            // how resolve tells wide references apart.
            if (wide) {
                addReference(-1 - currentOffset, jumpLabelSucc.position);
                jumpLabelSucc.putInt(-1);
            } else {
                addReference(currentOffset, jumpLabelSucc.position);
                jumpLabelSucc.putShort(-1);
            }
        } else {
            if (wide) {
                jumpLabelSucc.putInt(bytecodeOffset - currentOffset);
            } else {
                jumpLabelSucc.putShort(bytecodeOffset - currentOffset);
            }
        }
    }

    public boolean resolve(final int nextLabelOffset, final byte[] code) {
        flags |= 2;
        bytecodeOffset = nextLabelOffset;
        boolean needUpdate = false;
        for (int i = 0; i < forwardRefCount; ) {
            final int sourcePosition = forwardRefs[i++];
            final int handle = forwardRefs[i++];
            if (sourcePosition >= 0) {
                final int relativeOffset = nextLabelOffset - sourcePosition;
                // Example: a jump recorded at 10 to a label at 40000 gives 39990, above 32767, so
                // the opcode byte just before the handle is raised by 49 or 20 and the return
                // value tells the caller.
                if (relativeOffset < Short.MIN_VALUE || relativeOffset > Short.MAX_VALUE) {
                    // the offset does not fit in 16 bits: change the opcode in front of it
                    final int afterJumpOffset = handle - 1;
                    final int op = code[afterJumpOffset] & 255;
                    if (op <= 168) {
                        code[afterJumpOffset] = (byte) (op + 49);
                    } else {
                        code[afterJumpOffset] = (byte) (op + 20);
                    }
                    needUpdate = true;
                }
                // This is a big-endian 16-bit write; when the offset was too large, only its low
                // 16 bits land here.
                code[handle] = (byte) (relativeOffset >>> 8);
                code[handle + 1] = (byte) relativeOffset;
            } else {
                // sourcePosition is -1 - currentOffset, so this equals nextLabelOffset -
                // currentOffset: a jump written at 100 to a label at 300 gives -101 + 300 + 1 =
                // 200.
                final int absoluteOffset = sourcePosition + nextLabelOffset + 1;
                code[handle] = (byte) (absoluteOffset >>> 24);
                code[handle + 1] = (byte) (absoluteOffset >>> 16);
                code[handle + 2] = (byte) (absoluteOffset >>> 8);
                code[handle + 3] = (byte) absoluteOffset;
            }
        }
        return needUpdate;
    }

    @Override
    public String toString() {
        final StringBuffer res = new StringBuffer();

        // Identity hash codes can collide, so two labels may print the same name.
        res.append("L").append(System.identityHashCode(this));

        return res.toString();
    }
}
