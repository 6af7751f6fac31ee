/*
 * Checks that UploadScheduler.computeNextUploadTime adds a backoff delay to the current time, that
 * the delay grows with attempts, and that it stops at a cap.
 */
package analytics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {
    private static void assertDelay(UploadScheduler s, long delay) {
        long before = System.currentTimeMillis();
        long next = s.computeNextUploadTime();
        // The expected time is bracketed by clock readings taken before and after the call, so
        // time passing during the call cannot fail the test.
        assertTrue(next >= before + delay && next <= System.currentTimeMillis() + delay);
    }

    @Test
    public void delayDoublesPerAttemptUpToTheCap() {
        UploadScheduler s = new UploadScheduler(() -> new Object());
        assertDelay(s, 600000L);
        s.attempts = 3;
        // With three attempts the delay is four times the base of 600000 ms; forty attempts is far
        // past the point where doubling would exceed the 21600000 ms cap.
        assertDelay(s, 2400000L);
        s.attempts = 40;
        assertDelay(s, 21600000L);
    }
}
