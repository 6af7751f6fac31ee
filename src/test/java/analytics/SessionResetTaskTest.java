/*
 * Tests SessionResetTask against an AppMeasurement wired to a MeasurementServiceBinder whose codes
 * list and sent map are read back to see which service calls were made and with what arguments.
 * Kind 0 stores a session timeout that the session object then reports, and it works on the test
 * thread. Kind 1 wipes stored user settings, records a new session start and resets the service,
 * and it must run on the measurement worker, which runOnWorker supplies.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.MeasurementServiceBinder;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SessionResetTaskTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with a fresh
     * binder whose recorded codes are empty.
     */
    private final MeasurementServiceBinder service = new MeasurementServiceBinder();
    private final AppMeasurement m = new AppMeasurement(RuntimeEnvironment.getApplication(), service);

    /** Runs the task the way the engine does: on its worker, through HandlerExecutor kind 0. */
    private void runOnWorker(Runnable task) throws Exception {
        // Counted down by a second task on the worker, so the wait ends once the worker gets past
        // the task queued ahead of it, or after five seconds.
        CountDownLatch done = new CountDownLatch(1);
        new HandlerExecutor(0, m.services).execute(task);
        new HandlerExecutor(0, m.services).execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void kindZeroSetsTheTimeoutTheSessionReads() {
        // Run directly on the test thread, which kind 0 accepts while kind 1 does not.
        new SessionResetTask(m.services, 60000L, 0).run();
        assertEquals(60000L, m.session.sessionTimeout.get());
        assertTrue(ShadowLog.getLogsForTag("FA").get(0).msg.contains("Session timeout duration set: 60000"));
    }

    @Test
    public void resetClearsSettingsAndResetsTheService() throws Exception {
        SettingsManager s = m.settings;
        s.userId.set("u1");
        s.startCount.set(3);
        s.lastUserId.set("cache");
        s.lastLaunchCount.set(5);
        s.consentState.set(new Bundle());
        String oldInstance = m.getAppSettings().getInstanceId();
        // Set to true first so the later assertFalse shows the reset cleared the flag rather than
        // it never being set.
        m.services.sessionIsNew = true;

        runOnWorker(new SessionResetTask(m.services, 1234L, 1));

        assertEquals(1234L, m.prefs.sessionStartTime.get());
        // The five values are joined into one string so a single assertion checks them all; each
        // cleared value prints as null or 0.
        assertEquals("null 0 null 0 null", s.userId.get() + " " + s.startCount.get() + " " + s.lastUserId.get() + " "
                + s.lastLaunchCount.get() + " " + s.consentState.get());
        // After the reset the preferences hold a deferred_analytics_collection entry, although the
        // test never wrote one.
        assertTrue(s.preferences.contains("deferred_analytics_collection"));
        assertFalse(m.services.sessionIsNew);
        // Only checks that the database timer was stopped no earlier than it was started.
        assertTrue(m.eventDatabase.timer.endTime >= m.eventDatabase.timer.startTime);
        // The service is told to reset (18), then asked for the app instance id, which is new.
        assertEquals(Arrays.asList(18, 11), service.codes);
        // sent.get(11) holds the arguments of the instance-id call, and its first is the AppInfo
        // whose instanceId must differ from the one read before the reset.
        assertNotEquals(oldInstance, ((AppInfo) service.sent.get(11).get(0)).instanceId);
    }

    @Test
    public void resetOffTheWorkerThreadIsRefused() {
        try {
            // Run on the test thread instead of the worker, so the task has to throw.
            new SessionResetTask(m.services, 1L, 1).run();
            fail();
        } catch (IllegalStateException e) {
            // No recorded codes shows the thread check happens before the service is touched.
            assertTrue(service.codes.isEmpty());
        }
    }
}
