package components;

import unnamed.MultiCallback;

/** A provider of a component that may become available later; its delegate is set once. */
public class OptionalProvider {
    public static final inject.Provider EMPTY = () -> null;

    // Starts as a no-op handler, handed out (and cleared) by the first publish, which calls it.
    public MultiCallback handler = new MultiCallback(0, new callbacks.ResultCallback(1));
    /**
     * Starts as EMPTY, which gives null; volatile so a later delegate is seen by all threads.
     */
    public volatile inject.Provider delegate = EMPTY;
}
