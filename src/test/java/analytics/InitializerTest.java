/*
 * Tests the one-shot initialization rules of two component bases. Each counts its creation and
 * refuses checkInitialized before a successful initialize. Each also refuses a second initialize
 * and counts only an initialize that finishes.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitializerTest {
    private final AppMeasurement m = new AppMeasurement(RuntimeEnvironment.getApplication(), null);

    /**
     * doInitialize returns a fixed value; when it is true, initialize leaves initialized false and
     * does not add to initAttempts, as the end of the first test checks.
     */
    private Initializer component(boolean handled) {
        return new Initializer(m) {
            @Override
            public boolean doInitialize() {
                return handled;
            }
        };
    }

    private static String failure(org.junit.function.ThrowingRunnable r) {
        return assertThrows(IllegalStateException.class, r).getMessage();
    }

    @Test
    public void initializesOnceAndCounts() {
        // The counters are shared with other tests, so values are compared against a baseline
        // taken first.
        int count = m.initCount;
        int attempts = m.initAttempts.get();
        Initializer c = component(false);
        // Construction alone adds one to initCount.
        assertEquals(count + 1, m.initCount);
        assertEquals("Not initialized", failure(c::checkInitialized));
        c.initialize();
        c.checkInitialized();
        // A successful initialize adds exactly one attempt.
        assertEquals(attempts + 1, m.initAttempts.get());
        assertEquals("Can't initialize twice", failure(c::initialize));
        Initializer handled = component(true);
        handled.initialize();
        assertFalse(handled.initialized);
        assertEquals(attempts + 1, m.initAttempts.get());
    }

    @Test
    public void serviceComponentCountsOnlyAFinishedInitialize() {
        int[] calls = {0};
        int created = Counters.componentsCreated;
        int done = Counters.componentsInitialized;
        // onInitialize throws only on its first call, to show that a failure leaves the component
        // uninitialized and allows a retry.
        InitializableComponent c = new InitializableComponent(new ComponentHost()) {
            @Override
            public void onInitialize() {
                if (calls[0]++ == 0) {
                    throw new IllegalStateException("first");
                }
            }
        };
        // Construction adds one to componentsCreated before any initialize.
        assertEquals(created + 1, Counters.componentsCreated);
        assertEquals("first", failure(c::initialize));
        assertEquals("Not initialized", failure(c::checkInitialized));
        c.initialize();
        // Only the second call, the one that finished, is counted.
        assertEquals(done + 1, Counters.componentsInitialized);
        assertEquals("Can't initialize twice", failure(c::initialize));
    }
}
