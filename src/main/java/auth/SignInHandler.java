package auth;

/** The sign-in plug-in's delegate. */
public class SignInHandler {
    /**
     * Public and settable; nothing here sets it, so it starts null.
     */
    public unnamed.CredentialHelper credentialHelper;
}
