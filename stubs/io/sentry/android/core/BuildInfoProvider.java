// Stand-in for Sentry's BuildInfoProvider (type only).
package io.sentry.android.core;

public class BuildInfoProvider {
}
