/*
 * An IntList that appends ints, growing its data array when it is full.
 */
package app.tita;

import java.util.Arrays;

public class IntArrayList extends IntList {

    public final void add(int x) {
        if (data.length == size) {
            int minCapacity = size + 1;
            if (minCapacity < 0 || minCapacity > Integer.MAX_VALUE - 8) {
                throw new OutOfMemoryError();
            }
            // An empty array starts at 4; otherwise capacity doubles, so adding a fifth value
            // grows 4 to 8, and overflow clamps to Integer.MAX_VALUE - 8.
            int newCapacity = data.length == 0 ? 4 : data.length;
            // double until large enough, capped at the largest allowed array size
            while (newCapacity < minCapacity) {
                newCapacity *= 2;
                if (newCapacity < 0 || newCapacity > Integer.MAX_VALUE - 8) {
                    newCapacity = Integer.MAX_VALUE - 8;
                }
            }
            data = Arrays.copyOf(data, newCapacity);
        }
        data[size++] = x;
    }
}
