// Stand-in for Sentry's SentryFrameMetricsCollector (a = the lambda that takes the Choreographer).
package io.sentry.android.core.internal.util;

import android.view.Choreographer;

import io.sentry.ILogger;

public class SentryFrameMetricsCollector {
    public Choreographer choreographer;

    public static void a(SentryFrameMetricsCollector collector, ILogger logger) {
        collector.choreographer = Choreographer.getInstance();
    }
}
