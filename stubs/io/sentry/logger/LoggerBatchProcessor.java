// Stand-in for Sentry's LoggerBatchProcessor (a = its close lambda): counts the runs.
package io.sentry.logger;

public class LoggerBatchProcessor {
    public int runs;

    public static void a(LoggerBatchProcessor target) {
        target.runs++;
    }
}
