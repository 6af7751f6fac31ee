package app.fileselect;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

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

    @Before
    public void setUp() {
        m = new AppMeasurement(RuntimeEnvironment.getApplication(), null);
        AppScope scope = new AppScope(m);
        scope.initialize();
        s = m.session;
        mh = new MultiHandler(0, scope);
    }

    private void onWorker(Runnable r) throws Throwable {
        AtomicReference<Throwable> err = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        m.queue.enqueue(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                err.set(t);
            } finally {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        if (err.get() != null) {
            throw err.get();
        }
    }

    @Test
    public void expiredTickStartsSessionWithSecondsId() throws Throwable {
        onWorker(() -> mh.handleSessionTick(12_345_678L, 5));
        assertEquals(12_345L, s.sessionId.get());
        assertEquals(12_345_678L, s.lastTime.get());
        assertFalse(s.sessionStart.get());
    }

    @Test
    public void liveTickOnlyMovesLastTime() throws Throwable {
        s.lastTime.set(10_000_000L);
        s.sessionId.set(1L);
        onWorker(() -> mh.handleSessionTick(10_060_000L, 5));
        assertEquals(1L, s.sessionId.get());
        assertEquals(10_060_000L, s.lastTime.get());
    }

    @Test
    public void timeoutSetBySessionResetTaskDecidesExpiry() throws Throwable {
        new SessionResetTask(m.services, 500L, 0).run();
        s.lastTime.set(100_000L);
        onWorker(() -> mh.handleSessionTick(100_400L, 5));
        assertEquals(0L, s.sessionId.get());
        onWorker(() -> mh.handleSessionTick(101_000L, 5));
        assertEquals(101L, s.sessionId.get());
    }

    @Test
    public void pendingStartFlagStartsSessionOnNextTick() throws Throwable {
        s.lastTime.set(System.currentTimeMillis());
        s.sessionStart.set(true);
        onWorker(() -> mh.handleSessionTick(System.currentTimeMillis(), 5));
        assertTrue(s.sessionId.get() > 0);
        assertFalse(s.sessionStart.get());
    }

    @Test
    public void timeoutCheckMarksExpiredSessionOnly() throws Throwable {
        s.lastTime.set(System.currentTimeMillis());
        onWorker(mh::checkSessionTimeout);
        assertFalse(s.sessionStart.get());
        assertEquals(0L, s.sessionId.get());
        s.lastTime.set(1L);
        onWorker(mh::checkSessionTimeout);
        assertTrue(s.sessionStart.get());
        assertEquals(0L, s.sessionId.get());
    }

    @Test(expected = IllegalStateException.class)
    public void sessionWorkOffTheWorkerThreadIsRefused() {
        mh.handleSessionTick(1L, 1L);
    }
}
