/*
 * Runs EventRunnable in three shapes: role 0 sets the analytics session timeout and then completes
 * or fails a TaskCompletion, role 1 records a configuration and its timestamp on the breadcrumbs
 * integration, and the three-argument form hands the replay strategy's cache and a timestamp to a
 * callback.
 */
package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.measurement.t3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import completion.TaskCompletion;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;

public class EventRunnableRolesTest {
    @Test
    public void sessionTimeoutCompletesOrFailsWhenAnalyticsIsUnset() {
        AnalyticsWrapper plugin = new AnalyticsWrapper();
        TaskCompletion unset = new TaskCompletion();
        // With analytics unset, the completion fails instead of run() throwing, so the error is
        // read from the task.
        new EventRunnable(plugin, 1800000L, unset, 0).run();
        assertTrue(unset.task.getException() instanceof UninitializedPropertyAccessException);

        t3_2 sdk = new t3_2();
        plugin.analytics = new FirebaseAnalytics(sdk);
        TaskCompletion done = new TaskCompletion();
        new EventRunnable(plugin, 1800000L, done, 0).run();
        assertEquals(1800000L, sdk.sessionTimeoutDuration);
        assertTrue(done.task.isSuccessful());
    }

    @Test
    public void breadcrumbAndReplayCaptureReachSentry() {
        var crumbs = new io.sentry.android.core.AppComponentsBreadcrumbsIntegration();
        var config = new android.content.res.Configuration();
        new EventRunnable(crumbs, 42L, config, 1).run();
        var strategy = new io.sentry.android.replay.capture.BufferCaptureStrategy();
        Object[] got = new Object[1];
        // The callback returns the timestamp only when it is given the strategy's own cache, so 7
        // in got shows that both arguments arrived.
        new EventRunnable(strategy, (c, t) -> got[0] = c == strategy.cache ? t : null, 7L).run();
        assertArrayEquals(new Object[] {config, 42L, 7L}, new Object[] {crumbs.breadcrumbConfiguration, crumbs.breadcrumbTimestamp, got[0]});
    }
}
