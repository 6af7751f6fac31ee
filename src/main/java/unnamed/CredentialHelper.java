package unnamed;

/** Converts credential data into a Google ID token credential. */
public class CredentialHelper {
}
