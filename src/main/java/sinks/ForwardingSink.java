package sinks;

/** A sink that hands errors on; delegate is the sink it wraps. */
public abstract class ForwardingSink {
    public final Object delegate;

    protected ForwardingSink(Object delegate) {
        // The delegate is fixed here and never replaced.
        this.delegate = delegate;
    }

    public abstract void emit(String code, String message, Object details);
}
