// Stand-in for Sentry's EnvelopeFileObserverIntegration (a = the register lambda): keeps the watched path unless closed.
package io.sentry.android.core;

import io.sentry.IScopes;
import io.sentry.SentryOptions;

public class EnvelopeFileObserverIntegration {
    public boolean closed;
    public String observedPath;

    public static void a(EnvelopeFileObserverIntegration integration, IScopes scopes, SentryOptions options, String path) {
        if (!integration.closed) {
            integration.observedPath = path;
        }
    }
}
