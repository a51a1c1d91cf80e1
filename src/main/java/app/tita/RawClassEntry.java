/*
 * Mutable holder for one entry's descriptor, access flags, name, stack and local limits, and a
 * data byte array the constructor leaves null.
 */
package app.tita;

public final class RawClassEntry {
    public short accessFlags;
    public byte[] data;
    public String descriptor;
    public short maxLocals;
    public short maxStack;
    public String name;

    public RawClassEntry(String descriptor, short accessFlags, String name, short maxStack, short maxLocals) {
        this.descriptor = descriptor;
        this.accessFlags = accessFlags;
        this.name = name;
        this.maxStack = maxStack;
        this.maxLocals = maxLocals;
    }
}
