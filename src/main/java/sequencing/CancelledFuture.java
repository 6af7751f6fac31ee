package sequencing;

import com.google.common.util.concurrent.AbstractFuture;

/** A future that is cancelled from the start. */
public final class CancelledFuture extends AbstractFuture<Object> {
    /**
     * One shared instance is enough because its state never changes after construction.
     */
    public static final CancelledFuture CACHED = new CancelledFuture();

    public CancelledFuture() {
        // false: there is no running thread to interrupt.
        cancel(false);
    }
}
