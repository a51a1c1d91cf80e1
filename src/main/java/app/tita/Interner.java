/*
 * Keeps one canonical ChildNode per equal value, so callers can swap an equal node for the first
 * instance stored, while SENTINEL bypasses the pool.
 */
package app.tita;

import java.util.HashMap;
import java.util.Map;

public class Interner {
    public final Map<ChildNode, ChildNode> pool = new HashMap<>();

    public ChildNode intern(ChildNode node) {
        if (node == ChildNode.SENTINEL) return ChildNode.SENTINEL;
        ChildNode existing = pool.get(node);
        if (existing != null) {
            return existing;
        }
        pool.put(node, node);
        return node;
    }
}
