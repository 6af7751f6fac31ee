package callbacks;

/** The API owner a remote call is made for. */
public class ClientApi {
}
