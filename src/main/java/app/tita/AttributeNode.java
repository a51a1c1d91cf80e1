/*
 * Holds a singly linked chain of named attributes whose payload is a raw byte array; size,
 * computeLength and write all walk the chain from this node through next until null. Each entry is
 * written as a two-byte name index from the ConstantPool, a four-byte length and the payload
 * bytes, which is why computeLength adds 6 per node. slice builds a new single node carrying this
 * name and a copied byte range.
 */
package app.tita;

public class AttributeNode {
    public AttributeNode next;
    public byte[] data;
    public final String name;

    public AttributeNode(String name) {
        this.name = name;
    }

    public final int size() {
        int i = 0;
        for (AttributeNode attributeNode = this; attributeNode != null; attributeNode = attributeNode.next) {
            i++;
        }
        return i;
    }

    /**
     * Registers each name in the pool as it goes; a chain of two nodes with 10 and 3 payload bytes
     * gives (10+6)+(3+6) = 25.
     */
    public final int computeLength(ConstantPool constantPool, byte[] code, int offset, int length, int maxStack) {
        int total = 0;
        for (AttributeNode attributeNode = this; attributeNode != null; attributeNode = attributeNode.next) {
            constantPool.newString(attributeNode.name);
            total += attributeNode.data.length + 6;
        }
        return total;
    }

    /**
     * The new node gets a fresh array, and its next is left null.
     */
    public AttributeNode slice(ByteSource byteSource, int offset, int length) {
        AttributeNode attributeNode = new AttributeNode(this.name);
        attributeNode.data = new byte[length];
        System.arraycopy(byteSource.data, offset, attributeNode.data, 0, length);
        return attributeNode;
    }

    /**
     * Writes each node in chain order: the short name index, then the payload length as an int,
     * then the payload itself.
     */
    public final void write(ConstantPool constantPool, byte[] code, int offset, int length, int maxStack, ByteWriter byteWriter) {
        for (AttributeNode attributeNode = this; attributeNode != null; attributeNode = attributeNode.next) {
            byte[] bytes = attributeNode.data;
            int dataLength = bytes.length;
            byteWriter.putShort(constantPool.newString(attributeNode.name));
            byteWriter.putInt(dataLength);
            byteWriter.putBytes(bytes, 0, dataLength);
        }
    }
}
