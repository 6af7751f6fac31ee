package executors;

import android.os.StrictMode;

/** The priority and StrictMode policy that threads of a pool run with. */
public class PriorityThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    /**
     * Only holds the two values; this class makes no threads itself.
     */
    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
