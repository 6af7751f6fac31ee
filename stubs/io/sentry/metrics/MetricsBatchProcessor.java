// Stand-in for Sentry's MetricsBatchProcessor (a = its close lambda): counts the runs.
package io.sentry.metrics;

public class MetricsBatchProcessor {
    public int runs;

    public static void a(MetricsBatchProcessor target) {
        target.runs++;
    }
}
