package app.tita;

import java.util.HashMap;

/**
 * Constant pool of a class file being written. Each string is stored once as a UTF-8 entry.
 */
public class ConstantPool {
    public final ByteWriter data = new ByteWriter();
    public final HashMap<String, Integer> strings = new HashMap<>();
    /** Index of the next entry; index 0 is unused in a class file. */
    public int count = 1;

    public int newString(String value) {
        Integer index = strings.get(value);
        if (index == null) {
            // tag 1 (CONSTANT_Utf8), then a length slot that putString fills in
            data.putByte(1).putShort(0).putString(value, 0, 65535);
            index = count++;
            strings.put(value, index);
        }
        return index;
    }
}
