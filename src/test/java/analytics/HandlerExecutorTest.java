/*
 * Checks that each HandlerExecutor constructor posts to the main looper instead of running the
 * task inline. Nothing runs until the looper is idled, and then the tasks run in the order they
 * were posted.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.B6;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerExecutorTest {
    @Test
    public void handlerKindsPostToTheirLooper() {
        List<String> ran = new ArrayList<>();
        B6 holder = new B6(0);
        holder.I = new Handler(Looper.getMainLooper());
        new HandlerExecutor().execute(() -> ran.add("main"));
        new HandlerExecutor(2, holder).execute(() -> ran.add("b6"));
        new HandlerExecutor(Looper.getMainLooper()).execute(() -> ran.add("looper"));
        // The list is still empty here, which shows execute only posts; idling the looper then
        // drains the queue.
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main", "b6", "looper"), ran);
    }
}
