// Stand-in for Sentry's SpanContext (type only).
package io.sentry;

public class SpanContext {
}
