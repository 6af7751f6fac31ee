package sequencing;

import com.google.common.util.concurrent.ListenableFuture;

/** Stands for the latest task until it finishes, then follows the given future. */
public final class Placeholder extends futures.SettableResult {
    @Override
    public boolean setFuture(ListenableFuture future) {
        // Once this future follows another one, later set calls return false.
        return super.setFuture(future);
    }
}
