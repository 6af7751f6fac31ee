// Stand-in for Sentry's SentryOptions (type only).
package io.sentry;

public class SentryOptions {
}
