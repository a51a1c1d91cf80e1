/*
 * A single shared comparator whose compare hands both objects to a static helper of Rhino's
 * EqualObjectGraphs class.
 */
package app.tita;

import java.util.Comparator;

import org.mozilla.javascript.EqualObjectGraphs;

public final class ObjectGraphComparator implements Comparator {
    public static final ObjectGraphComparator INSTANCE = new ObjectGraphComparator();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ObjectGraphComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return EqualObjectGraphs.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(obj, obj2);
    }
}
