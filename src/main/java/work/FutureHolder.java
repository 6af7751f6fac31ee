package work;

/** Completes the future it holds. */
public class FutureHolder {
    public final Object future;

    public FutureHolder(Object future) {
        // The future is held as a plain Object and never replaced once set.
        this.future = future;
    }
}
