// Stand-in for Sentry's Contexts (type only).
package io.sentry.protocol;

public class Contexts {
}
