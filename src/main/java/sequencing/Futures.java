package sequencing;

import com.google.common.util.concurrent.ListenableFuture;

/** Future helpers of the sequencer. */
public final class Futures {
    /** A future that follows the given one but whose cancellation does not reach it. */
    public static ListenableFuture wrap(ListenableFuture future) {
        // Cancelling the returned future leaves the original running, so one waiter cannot cancel
        // shared work.
        return com.google.common.util.concurrent.Futures.nonCancellationPropagating(future);
    }
}
