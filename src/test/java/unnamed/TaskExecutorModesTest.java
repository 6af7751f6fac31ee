/*
 * Checks the three TaskExecutor modes: 0 never runs the task, 1 runs it on the calling thread and
 * 2 runs it on another thread.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class TaskExecutorModesTest {
    @Test
    public void modesDropRunInlineOrRunInBackground() throws Exception {
        AtomicReference<Thread> ran = new AtomicReference<>();
        new TaskExecutor(0).execute(() -> ran.set(Thread.currentThread()));
        assertNull(ran.get());
        new TaskExecutor(1).execute(() -> ran.set(Thread.currentThread()));
        assertSame(Thread.currentThread(), ran.get());
        CountDownLatch done = new CountDownLatch(1);
        new TaskExecutor(2).execute(() -> {
            ran.set(Thread.currentThread());
            done.countDown();
        });
        // The latch waits up to five seconds for the background task before its thread is
        // compared.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran.get());
    }
}
