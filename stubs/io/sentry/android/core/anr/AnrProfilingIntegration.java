// Stand-in for Sentry's AnrProfilingIntegration (a = its profile updater lambda: counts the runs;
// b = the lambda handed the profile manager: keeps it).
package io.sentry.android.core.anr;

public class AnrProfilingIntegration {
    public int runs;
    public AnrProfileManager profileManager;

    public static void b(AnrProfilingIntegration target, AnrProfileManager manager) {
        target.profileManager = manager;
    }

    public static void a(AnrProfilingIntegration target) {
        target.runs++;
    }
}
