// Stand-in for Sentry's SentryId (type only).
package io.sentry.protocol;

public class SentryId {
}
