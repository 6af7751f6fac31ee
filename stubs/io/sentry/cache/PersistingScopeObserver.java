// Stand-in for Sentry's PersistingScopeObserver (b = setTrace lambda: keeps the trace given;
// f/m/h = replay id, contexts and transaction lambdas: stored by cache file name).
package io.sentry.cache;

import io.sentry.IScope;
import io.sentry.SpanContext;

public class PersistingScopeObserver {
    public SpanContext trace;
    public final java.util.Map<String, Object> stored = new java.util.HashMap<>();

    public static void f(PersistingScopeObserver observer, io.sentry.protocol.SentryId replayId) {
        observer.stored.put("replay.json", replayId);
    }

    public static void m(PersistingScopeObserver observer, io.sentry.protocol.Contexts contexts) {
        observer.stored.put("contexts.json", contexts);
    }

    public static void h(PersistingScopeObserver observer, String transaction) {
        observer.stored.put("transaction.json", transaction);
    }

    public static void b(PersistingScopeObserver observer, SpanContext spanContext, IScope scope) {
        observer.trace = spanContext;
    }
}
