/*
 * Immutable value filled once by its constructor without checks and carried to callers inside a
 * GoogleCredential; idToken holds the token string and the other five are profile fields.
 */
package auth;

/** The fields of a Google ID token credential. */
public final class IdTokenData {
    public final String displayName;
    public final String familyName;
    public final String givenName;
    public final String id;
    public final String idToken;
    public final String profilePictureUri;

    public IdTokenData(String displayName, String familyName, String givenName, String id, String idToken, String profilePictureUri) {
        this.displayName = displayName;
        this.familyName = familyName;
        this.givenName = givenName;
        this.id = id;
        this.idToken = idToken;
        this.profilePictureUri = profilePictureUri;
    }
}
