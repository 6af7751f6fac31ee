// Stand-in for Play services' GmsClient: gives the connected service it was built with.
package app.core;

public class ClientImpl extends clients.BaseClient {
    private final Object service;

    public ClientImpl(Object service) {
        this.service = service;
    }

    @Override
    public Object getService() {
        return service;
    }
}
