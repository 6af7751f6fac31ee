/*
 * Holds two object slots, one long and a selector, so one Runnable class can carry three deferred
 * calls. Kind 0 hands the long to the analytics object and completes a TaskCompletion with null or
 * the thrown exception. Kind 1 and the default pass the slots straight to static helpers.
 */
package app.tasks;

import android.content.res.Configuration;

import completion.TaskCompletion;

import com.google.android.gms.internal.measurement.i3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.sentry.android.core.AppComponentsBreadcrumbsIntegration;
import io.sentry.android.replay.capture.BufferCaptureStrategy;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class EventRunnable implements Runnable {
    // Selects which captured call run() performs.
    public final int kind;
    /**
     * Object slots typed per kind. There is no first slot in this class.
     */
    public final Object second;
    public final Object third;
    /**
     * The long argument, passed on unchanged under a different local name in each branch, so its
     * meaning is set by whoever builds each kind.
     */
    public final long timestamp;

    /**
     * Kind 2 has no case label and is served by default, as is any kind other than 0 and 1.
     */
    public EventRunnable(BufferCaptureStrategy strategy, Function2 function, long timestamp) {
        kind = 2;
        second = strategy;
        third = function;
        this.timestamp = timestamp;
    }

    /**
     * Parameters arrive as second, timestamp, third, kind, which is not the field order, so
     * callers must follow this signature and not the field order.
     */
    public EventRunnable(Object second, long timestamp, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.timestamp = timestamp;
        this.third = third;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                AnalyticsWrapper analyticsWrapper = (AnalyticsWrapper)this.second;
                long screenId = this.timestamp;
                TaskCompletion completer = (TaskCompletion)this.third;
                try {
                    FirebaseAnalytics firebaseAnalytics = analyticsWrapper.analytics;
                    // As in the other analytics branches, an unset analytics field throws, and the
                    // catch fails the completer instead of letting the exception escape run().
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.a.a(new i3_2(firebaseAnalytics.a, screenId));
                        completer.setResult(null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                } catch (Exception e) {
                    completer.setException(e);
                    return;
                }
            }
            case 1: {
                AppComponentsBreadcrumbsIntegration integration = (AppComponentsBreadcrumbsIntegration)this.second;
                long timestampMs = (long)this.timestamp;
                AppComponentsBreadcrumbsIntegration.a(integration, timestampMs, (Configuration)this.third);
                return;
            }
            default: {
                BufferCaptureStrategy strategy = (BufferCaptureStrategy)this.second;
                long videoDuration = (long)this.timestamp;
                BufferCaptureStrategy.a(strategy, (Function2)this.third, videoDuration);
                return;
            }
        }
    }
}
