// Stand-in for Sentry's User (type only).
package io.sentry.protocol;

public class User {
}
