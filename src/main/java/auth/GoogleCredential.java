package auth;

/** A successful credential request carrying the Google ID token data. */
public final class GoogleCredential {
    public final IdTokenData credential;

    /**
     * Wraps the token data as given, without checking it.
     */
    public GoogleCredential(IdTokenData credential) {
        this.credential = credential;
    }
}
