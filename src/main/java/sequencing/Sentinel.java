package sequencing;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** The completed future a sequencer starts from. */
public final class Sentinel {
    /**
     * Already completed with null, so the first task can start at once.
     */
    public static final ListenableFuture INSTANCE = Futures.immediateVoidFuture();
}
