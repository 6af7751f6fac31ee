package clients;

/** A Play-services client: getService() gives the connected service interface. */
public abstract class BaseClient {
    /**
     * Returns Object; callers cast it to the service interface they expect.
     */
    public abstract Object getService();
}
