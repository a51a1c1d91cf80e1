/*
 * Mutable holder of per-frame data: successor and handler labels, local and stack slots next to
 * count and limit fields, exception entries, a char buffer and attributes.
 */
package app.tita;

public class FrameState {

    public Label[] successors;
    public int[] inputs;
    public String name;
    public String descriptor;
    public TypeDescriptor type;
    public int offset;
    public int[] exceptions;
    public Label[] labels;
    public Label[] handlers;
    public int handlerCount;
    public Object[] locals;
    public int localCount;
    public Object[] stack;

    public int stackCount;
    public int maxStack;
    public int maxLocals;

    public char[] chars;
    public int charCount;
    public AttributeNode[] attributes;

    public int access;
}
