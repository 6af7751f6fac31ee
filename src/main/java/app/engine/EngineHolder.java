package app.engine;

/** The engine loader's init task: {@link #state} is the loader. */
public final class EngineHolder {
    /**
     * Typed Object, so users must cast it back to the loader.
     */
    public final Object state;

    public EngineHolder(Object state) {
        this.state = state;
    }
}
