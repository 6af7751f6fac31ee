/*
 * Checks that DirectExecutor.DIRECT runs a task synchronously on the calling thread: the thread is
 * already captured when execute returns, so no waiting is needed.
 */
package app.bridge;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class DirectExecutorInlineTest {
    @Test
    public void runsOnCallerBeforeReturning() {
        AtomicReference<Thread> ran = new AtomicReference<>();
        DirectExecutor.DIRECT.execute(() -> ran.set(Thread.currentThread()));
        assertSame(Thread.currentThread(), ran.get());
    }
}
