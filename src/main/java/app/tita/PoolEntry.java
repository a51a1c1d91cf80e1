/*
 * Pooled entries, each holding a value, an owner key and a link to a next entry, are kept in one
 * shared list so they can be reused instead of allocated. obtain takes the last pooled entry or
 * builds a new one, and recycle clears an entry and puts it back.
 */
package app.tita;

import java.util.ArrayList;
import java.util.List;

public final class PoolEntry {

// ------------------------------ FIELDS ------------------------------

    public TypedKey owner;
    public PoolEntry next;
    public Object value;

    public PoolEntry(Object value, TypedKey owner) {
        this.value = value;
        this.owner = owner;
    }


    public static final List<PoolEntry> POOL = new ArrayList<>();

    public static PoolEntry obtain(TypedKey owner, Object value) {
        synchronized (POOL) {
            int size = POOL.size();
            if (size > 0) {
                // Taking from the end avoids shifting the list; next is reset so a reused entry
                // keeps no old link.
                PoolEntry entry = POOL.remove(size - 1);
                entry.value = value;
                entry.owner = owner;
                entry.next = null;
                return entry;
            }
        }
        return new PoolEntry(value, owner);
    }

    public static void recycle(PoolEntry entry) {
        // Fields are cleared before pooling so a pooled entry holds no value or owner.
        entry.value = null;
        entry.owner = null;
        entry.next = null;
        synchronized (POOL) {
            // The pool holds at most 10000 entries; past that the entry is dropped.
            if (POOL.size() < 10000) {
                POOL.add(entry);
            }
        }
    }

}
