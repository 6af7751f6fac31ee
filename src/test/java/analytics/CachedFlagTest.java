/*
 * Tests how CachedFlag resolves a value. An override always wins, and with no config source the
 * default is returned. When a source is set, a resolve on a worker thread refreshes every
 * registered flag. A resolve on the main thread only reads the cache.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedFlagTest {
    /**
     * The four suppliers cover each outcome of a refresh: a value, an IllegalStateException and a
     * SecurityException.
     */
    private final List<CachedFlag> added = Arrays.asList(
            new CachedFlag("a", "a0", () -> "a1"),
            new CachedFlag("b", "b0", () -> { throw new IllegalStateException(); }),
            new CachedFlag("c", "c0", () -> { throw new SecurityException(); }),
            new CachedFlag("d", "d0", () -> "d1"));

    @After
    public void tearDown() {
        // The config source and the flag registry are static and shared between tests, so both are
        // reset after each test.
        ConfigSources.instance = null;
        FlagRegistry.flags.removeAll(added);
    }

    private static Object onWorker(CachedFlag flag) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        // Resolving happens on a separate thread because only a worker resolve triggers a refresh;
        // join also makes the result in out visible here.
        Thread t = new Thread(() -> out.set(flag.resolve(null)));
        t.start();
        t.join();
        return out.get();
    }

    @Test
    public void overrideWinsAndNoSourceGivesDefault() {
        CachedFlag flag = added.get(0);
        assertEquals("x", flag.resolve("x"));
        assertEquals("a0", flag.resolve(null));
    }

    @Test
    public void workerRefreshesRegistryAndMainThreadReadsCache() throws Exception {
        ConfigSources.instance = new Object();
        FlagRegistry.flags.addAll(added);
        added.get(1).cachedValue = "old";
        added.get(3).cachedValue = "old";
        assertEquals("a0", added.get(0).resolve(null)); // main thread, nothing cached yet
        assertEquals("a1", onWorker(added.get(0)));
        // b's supplier threw IllegalStateException, so its cached value is cleared rather than
        // kept at "old".
        assertNull(added.get(1).cachedValue);
        // The SecurityException ended the refresh before d.
        assertEquals("old", added.get(3).cachedValue);
        assertEquals("a1", added.get(0).resolve(null));
        assertEquals("old", added.get(3).resolve(null));
        // On a worker, b's failing supplier makes the resolve fall back to its default, b0.
        assertEquals("b0", onWorker(added.get(1)));
    }
}
