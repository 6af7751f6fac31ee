/*
 * Tests MultiHandler's session logic over an AppScope: a tick past the timeout starts a session
 * with an id in seconds and logs it, and a timeout check starts a session only when the last
 * activity is old. Work runs on the measurement queue, and SessionState fields are read
 * afterwards.
 */
package app.fileselect;

import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AppMeasurement;
import analytics.AppScope;
import analytics.SessionResetTask;
import analytics.SessionState;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerSessionTest {
    private AppMeasurement m;
    private SessionState s;
    private MultiHandler mh;
    private final com.google.android.gms.measurement.internal.MeasurementServiceBinder service = new com.google.android.gms.measurement.internal.MeasurementServiceBinder();

    @Before
    public void setUp() {
        m = new AppMeasurement(RuntimeEnvironment.getApplication(), service);
        AppScope scope = new AppScope(m);
        scope.initialize();
        s = m.session;
        mh = new MultiHandler(0, scope);
    }

    /**
     * Runs the work through the measurement queue and blocks up to five seconds, so the assertions
     * see its effects and any failure surfaces here.
     */
    private void onWorker(Runnable r) throws Exception {
        FutureTask<Void> task = new FutureTask<>(r, null);
        m.queue.enqueue(task);
        task.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void expiredTickStartsSessionWithSecondsIdAndLogsIt() throws Exception {
        s.preferences.edit().putString("install_referrer", "store").apply();
        // The id is the time divided by 1000, so 12,345,678 ms gives 12,345; the _s event carries
        // it as _sid, and _ssr carries the stored install referrer as _ffr.
        onWorker(() -> mh.handleSessionTick(12_345_678L, 5));
        assertEquals("_sid=12345", service.userAttributes.get(0).name + "=" + service.userAttributes.get(0).value);
        assertEquals("_s 12345 _ssr store", service.events.get(0).name + " " + service.events.get(0).params.get("_sid") + " " + service.events.get(1).name + " " + service.events.get(1).params.get("_ffr"));
        assertEquals(12_345L, s.sessionId.get());
        assertEquals(12_345_678L, s.lastTime.get());
        assertFalse(s.sessionStart.get());
    }

    @Test
    public void timeoutSetBySessionResetTaskDecidesExpiry() throws Exception {
        // Sets the session timeout to 500 ms, so a tick 400 ms after the last one keeps the id at
        // 0 but moves lastTime.
        new SessionResetTask(m.services, 500L, 0).run();
        s.lastTime.set(100_000L);
        onWorker(() -> mh.handleSessionTick(100_400L, 5));
        assertEquals(0L, s.sessionId.get());
        assertEquals(100_400L, s.lastTime.get());
        // This tick is 600 ms after 100,400, past the timeout, so a session starts with id 101,000
        // / 1000 = 101.
        onWorker(() -> mh.handleSessionTick(101_000L, 5));
        assertEquals(101L, s.sessionId.get());
    }

    @Test
    public void timeoutCheckStartsExpiredSessionInForeground() throws Exception {
        // With recent activity the check leaves the id at 0; with lastTime at 1 the session counts
        // as expired and a new positive id is set.
        s.lastTime.set(System.currentTimeMillis());
        onWorker(mh::checkSessionTimeout);
        assertFalse(s.sessionStart.get());
        assertEquals(0L, s.sessionId.get());
        s.lastTime.set(1L);
        onWorker(mh::checkSessionTimeout);
        assertTrue(s.sessionId.get() > 0);
        assertFalse(s.sessionStart.get());
    }
}
