package app.activity;

/** Holds the runnable to run once the next frame is drawn. */
public final class DrawCallbackRunner {
    /**
     * Public and mutable. It is null until a runnable is assigned.
     */
    public Runnable currentRunnable;
}
