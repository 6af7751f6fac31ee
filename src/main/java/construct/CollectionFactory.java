/*
 * Each construct call returns a new, empty container. Kinds 0 to 2 give collections (an
 * insertion-ordered set, a deque, a list), and kinds 3 to 5 give maps (a concurrent sorted one, a
 * concurrent hash one, a sorted one).
 */
package construct;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/** The default implementation of a collection or map interface, picked by kind 0..6. */
public final class CollectionFactory implements InstanceFactory {
    private final int kind;

    public CollectionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 0:
                return new LinkedHashSet();
            case 1:
                return new ArrayDeque();
            case 2:
                return new ArrayList();
            case 3:
                return new ConcurrentSkipListMap();
            case 4:
                return new ConcurrentHashMap();
            case 5:
                return new TreeMap();
            // Kind 6 and any value outside 0 to 5, negatives included, end here.
            default:
                return new LinkedHashMap();
        }
    }
}
