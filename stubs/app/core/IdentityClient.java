// Stand-in for Play services' Identity API client (no members called).
package app.core;

public class IdentityClient {
}
