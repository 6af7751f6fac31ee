package monitor;

/**
 * What the network callbacks report to: the context to query, the handler that runs the listener
 * updates, and the listener itself.
 */
public final class NetworkChangeMonitor {
    public final Object context;
    public final Object handler;
    public final Object listener;

    /**
     * The fields are typed Object, so users must cast them; TmVpnService passes itself as both the
     * context and the listener.
     */
    public NetworkChangeMonitor(Object context, Object handler, Object listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }
}
