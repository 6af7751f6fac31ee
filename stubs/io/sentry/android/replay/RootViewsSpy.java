// Stand-in for Sentry's RootViewsSpy; Companion.a (static, the install lambda) counts the runs.
package io.sentry.android.replay;

public class RootViewsSpy {
    public int runs;

    public static final class Companion {
        public static void a(RootViewsSpy spy) {
            spy.runs++;
        }
    }
}
