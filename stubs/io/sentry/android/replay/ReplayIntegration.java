// Stand-in for Sentry's ReplayIntegration (b = finalize-previous-replay lambda): counts the runs.
package io.sentry.android.replay;

public class ReplayIntegration {
    public int runs;

    public static void b(ReplayIntegration target) {
        target.runs++;
    }
}
