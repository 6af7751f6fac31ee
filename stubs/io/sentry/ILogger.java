// Stand-in for Sentry's ILogger (type only).
package io.sentry;

public interface ILogger {
}
