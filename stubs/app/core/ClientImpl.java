// Stand-in for Play services' GmsClient: gives the connected service it was built with.
package app.core;

public class ClientImpl extends remote.RemoteClient {
    public ClientImpl(ServiceProxy service) {
        super(service);
    }
}
