package remote;

import clients.BaseClient;

/** A client connected to one service proxy. */
public class RemoteClient extends BaseClient {
    private final RemoteServiceProxy service;

    public RemoteClient(RemoteServiceProxy service) {
        this.service = service;
    }

    /**
     * Returns the proxy given at construction, typed Object to match the base class.
     */
    @Override
    public Object getService() {
        return service;
    }
}
