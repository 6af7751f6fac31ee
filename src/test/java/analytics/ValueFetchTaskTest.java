/*
 * Drives ValueFetchTask kinds 0 to 6 on the measurement worker and checks what each one hands back
 * through an AtomicReference. Kinds 0 to 4 read test flags of type long, boolean, int, string and
 * double, falling back to defaults unless the config resolver supplies a per-app value. Kind 5
 * returns trigger URI bundles built from stored extras, and kind 6 returns upload batches that
 * include an event queued earlier by DelayedEventTask.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.MeasurementServiceBinder;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValueFetchTaskTest {
    private final MeasurementServiceBinder service = new MeasurementServiceBinder();
    private final AppMeasurement m = new AppMeasurement(RuntimeEnvironment.getApplication(), service);

    /** Queues the task on the worker and waits on ref, as the callers of these tasks do. */
    private Object fetch(int kind) throws InterruptedException {
        AtomicReference<Object> ref = new AtomicReference<>();
        // Holding ref's monitor from before the task is queued means a notify on ref cannot slip
        // in between queueing and wait; wait(5000) gives up the monitor and returns after a notify
        // or five seconds.
        synchronized (ref) {
            new HandlerExecutor(0, m.services).execute(new ValueFetchTask(m.services, ref, kind));
            ref.wait(5000);
        }
        return ref.get();
    }

    @Test
    public void testFlagsReadDefaultsOrThePerAppValue() throws Exception {
        // assertEquals compares boxed objects here, so kind 0 must yield a Long and kind 2 an
        // Integer, not just equal numbers.
        assertEquals(-1L, fetch(0));
        assertEquals(false, fetch(1));
        assertEquals(-2, fetch(2));
        assertEquals("---", fetch(3));
        assertEquals(-3.0, fetch(4));
        // The resolver answers only for this app's package and the long flag name, so kind 0 then
        // yields 42L from the string "42" while every other lookup still gets null.
        m.config.resolver = (appId, name) -> appId.equals(RuntimeEnvironment.getApplication().getPackageName()) && name.equals("measurement.test.long_flag") ? "42" : null;
        assertEquals(42L, fetch(0));
    }

    @Test
    public void triggerUrisComeBackForTheStoredExtras() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        m.settings.bundleHolder.set(extras);
        List<Bundle> uris = (List<Bundle>) fetch(5);
        assertEquals("v", uris.get(0).getString("k"));
        // The first service call recorded while fetching the URIs is code 31.
        assertEquals(31, (int) service.codes.get(0));
    }

    @Test
    public void uploadBatchesHoldTheDelayedEvent() throws Exception {
        Bundle params = new Bundle();
        params.putLong("value", 7);
        // Queued on the same worker ahead of the fetch, so the delayed event is stored before kind
        // 6 reads the batches.
        new HandlerExecutor(0, m.services).execute(new DelayedEventTask(m.services, "purchase", "app", 100L, 200L, params, true, false, false));
        List<Event> batches = (List<Event>) fetch(6);
        Event e = batches.get(0);
        // One batch is expected, holding the event's name, origin, the value param and 100L as its
        // time.
        assertEquals("purchase app 7 100 1", e.name + " " + e.origin + " " + e.params.getLong("value") + " " + e.time + " " + batches.size());
        // Across the delayed event and the fetch, exactly service codes 1 and then 29 are
        // recorded.
        assertEquals(java.util.Arrays.asList(1, 29), service.codes);
    }
}
