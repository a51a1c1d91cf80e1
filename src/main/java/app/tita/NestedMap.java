/*
 * Two-level map where each first key owns an inner LinkedHashMap created on its first put. get
 * returns null for a missing row or entry, and put returns the prior value or null. Both levels
 * keep insertion order.
 */
package app.tita;

import java.util.LinkedHashMap;
import java.util.Map;

public class NestedMap<Key1, Key2, Value> {

    public Map<Key1, Map<Key2, Value>> table;

    public NestedMap() {
        table = new LinkedHashMap();
    }

    public Value get(Key1 first, Key2 second) {
        Map<Key2, Value> row = table.get(first);
        if (row == null) return null;
        return row.get(second);
    }

    public Value put(Key1 first, Key2 second, Value value) {
        Map<Key2, Value> row = table.get(first);
        Value existed = null;
        if (row == null) {
            row = new LinkedHashMap();
            table.put(first, row);
        } else {
            existed = row.get(second);
        }
        row.put(second, value);
        return existed;
    }
}
