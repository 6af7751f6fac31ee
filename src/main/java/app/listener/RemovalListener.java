package app.listener;

import app.measurement.config.ReferenceApi;

/** Told when a tracked instance is finalized: Dart then drops its strong reference through {@link #api}. */
public final class RemovalListener {
    /**
     * Typed Object. It holds the ReferenceApi given to the constructor.
     */
    public final Object api;

    public RemovalListener(ReferenceApi api) {
        this.api = api;
    }
}
