// Stand-in for gomobile's go.Seq: counts the Java references handed to the Go side.
package go;

import java.util.HashMap;
import java.util.Map;

public final class Seq {
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Integer> refs = new HashMap<>();

    private Seq() {}

    public static void touch() {}

    public static synchronized void trackGoRef(int refnum, Proxy proxy) {
        refs.putIfAbsent(refnum, 0);
    }

    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        refs.merge(refnum, 1, Integer::sum);
    }
}
