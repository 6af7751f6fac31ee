package tasks;

/** Play services' RemoteCall: runs a call on a connected client, completing the TaskSource. */
public interface Acceptor {
    /**
     * Both arguments are plain Objects, so callers must pass the kinds the implementation expects.
     */
    void accept(Object client, Object taskSource);
}
