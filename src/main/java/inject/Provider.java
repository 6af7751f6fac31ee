package inject;

/** Supplies a component instance. */
public interface Provider {
    /**
     * Whether each call returns a new instance or a shared one depends on the implementation.
     */
    Object get();
}
