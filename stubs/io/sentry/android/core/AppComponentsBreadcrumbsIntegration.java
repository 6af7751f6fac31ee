// Stand-in for Sentry's AppComponentsBreadcrumbsIntegration (a = configuration-change breadcrumb lambda).
package io.sentry.android.core;

import android.content.res.Configuration;

public class AppComponentsBreadcrumbsIntegration {
    public long breadcrumbTimestamp;
    public Configuration breadcrumbConfiguration;

    /**
     * Only stores its arguments; Sentry's lambda records a configuration-change breadcrumb.
     */
    public static void a(AppComponentsBreadcrumbsIntegration integration, long now, Configuration configuration) {
        integration.breadcrumbTimestamp = now;
        integration.breadcrumbConfiguration = configuration;
    }
}
