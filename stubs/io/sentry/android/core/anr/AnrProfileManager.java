// Stand-in for Sentry's AnrProfileManager (type only).
package io.sentry.android.core.anr;

public class AnrProfileManager {
}
