// Stand-in for Sentry's AssetsModulesLoader (a = its module-loading lambda): counts the runs.
package io.sentry.android.core.internal.modules;

public class AssetsModulesLoader {
    public int runs;

    public static void a(AssetsModulesLoader target) {
        target.runs++;
    }
}
