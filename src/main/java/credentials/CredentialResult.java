package credentials;

/** The response to a credential request. */
public class CredentialResult {
    /**
     * Public and mutable; starts null.
     */
    public credentialdata.BaseCredential credential;
}
