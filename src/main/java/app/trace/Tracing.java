package app.trace;

/** Trace level read before the emoji typeface is built. */
public final class Tracing {
    /**
     * Static and unsynchronized. Reads 0 until it is assigned.
     */
    public static int level;

    private Tracing() {
    }
}
