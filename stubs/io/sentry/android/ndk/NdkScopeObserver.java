// Stand-in for Sentry's NdkScopeObserver (e/d/a = the setTrace/addBreadcrumb/setUser lambdas): keeps what it is given.
package io.sentry.android.ndk;

import io.sentry.Breadcrumb;
import io.sentry.SpanContext;
import io.sentry.protocol.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Sentry's observer, no value reaches the native scope here.
 */
public class NdkScopeObserver {
    public SpanContext trace;
    public final List<Breadcrumb> breadcrumbs = new ArrayList<>();
    public User user;

    public static void e(NdkScopeObserver observer, SpanContext spanContext) {
        observer.trace = spanContext;
    }

    public static void d(NdkScopeObserver observer, Breadcrumb breadcrumb) {
        observer.breadcrumbs.add(breadcrumb);
    }

    public static void a(NdkScopeObserver observer, User user) {
        observer.user = user;
    }
}
