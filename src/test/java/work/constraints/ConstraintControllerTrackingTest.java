/*
 * Robolectric tests of the constraint controllers, in which a fake tracker and a callback append
 * to one shared log. Each test can therefore assert the exact order of tracker calls and met or
 * notMet reports. The first test joins a charging controller and a metered-network controller
 * under one WorkConstraintsTracker and follows the reports as the tracked state changes. The
 * others check a null initial state and each controller's network rules, including the match that
 * depends on the SDK level.
 */
package work.constraints;

import static org.junit.Assert.*;

import android.os.Build;

import constraints.ConstraintsCallback;
import constraints.NetworkState;
import constraints.WorkConstraintsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.WorkSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import trackers.ConstraintTracker;
import work.Constraints;

@RunWith(RobolectricTestRunner.class)
public class ConstraintControllerTrackingTest {
    /**
     * Shared by the fake tracker and the callback, so tracker calls and callback reports land in
     * one interleaved order.
     */
    private final List<String> log = new ArrayList<>();

    private class FakeTracker extends ConstraintTracker {
        final Object initial;

        FakeTracker(Object initial) {
            this.initial = initial;
        }

        @Override public Object getInitialState() {
            log.add("initial");
            return initial;
        }

        @Override public void startTracking() {
            log.add("start");
        }

        @Override public void stopTracking() {
            log.add("stop");
        }
    }

    private final ConstraintsCallback callback = new ConstraintsCallback() {
        @Override public void onConstraintsMet(List<String> ids) {
            log.add("met " + ids);
        }

        @Override public void onConstraintsNotMet(List<String> ids) {
            log.add("notMet " + ids);
        }
    };

    /**
     * Builds a spec with only the network type and the charging requirement set.
     */
    private static WorkSpec spec(String id, int network, boolean charging) {
        Constraints c = new Constraints();
        c.requiredNetworkType = network;
        c.requiresCharging = charging;
        return new WorkSpec(id, c);
    }

    @Test
    public void firstRegistrationReportsTwiceAndChangesAreJoined() {
        FakeTracker battery = new FakeTracker(true);
        FakeTracker network = new FakeTracker(new NetworkState(true, true, true, true));
        TypedConstraintController charging = new TypedConstraintController(battery, 0);
        NetworkMeteredController metered = new NetworkMeteredController(network);
        new WorkConstraintsTracker(callback, charging, metered);
        // a needs charging and network 5, b needs charging and network 1, and c needs network 5
        // only, so the charging controller matches a and b and the metered one matches a and c.
        List<WorkSpec> specs = Arrays.asList(spec("a", 5, true), spec("b", 1, true), spec("c", 5, false));

        charging.track(specs);
        // Registering reads the initial state, starts the tracker and then reports met twice.
        assertEquals(Arrays.asList("initial", "start", "met [a, b]", "met [a, b]"), log);
        log.clear();
        metered.track(specs);
        assertEquals(Arrays.asList("initial", "start", "met [a, c]", "met [a, c]"), log);
        log.clear();
        // Unplugging: a is now held back by the charging controller, c by nothing.
        battery.setState(false);
        assertEquals(Arrays.asList("notMet [a, b]"), log);
        log.clear();
        // Only the third flag changes, and the metered controller now reports both of its specs
        // not met.
        network.setState(new NetworkState(true, true, false, true));
        assertEquals(Arrays.asList("notMet [a, c]"), log);
        log.clear();
        network.setState(new NetworkState(true, true, true, true));
        // Only c is reported met, because a still fails the charging controller and the joined
        // result leaves it out.
        assertEquals(Arrays.asList("met [c]"), log);
        log.clear();
        // No matching spec left: the controller leaves and the tracker stops.
        metered.track(Arrays.asList(spec("b", 1, true)));
        // With no matching spec left the tracker is stopped and no callback report is sent.
        assertEquals(Arrays.asList("stop"), log);
    }

    @Test
    public void unobservedStateIsNotMet() {
        TypedConstraintController charging = new TypedConstraintController(new FakeTracker(null), 0);
        new WorkConstraintsTracker(callback, charging);
        charging.track(Arrays.asList(spec("a", 1, true)));
        // A null initial state counts as constrained and is reported twice, as on registration
        // above.
        assertEquals(Arrays.asList("initial", "start", "notMet [a]", "notMet [a]"), log);
    }

    @Test
    public void networkRules() {
        NetworkState offline = new NetworkState(false, true, false, true);
        NetworkState unvalidated = new NetworkState(true, false, false, true);
        NetworkState roamingMetered = new NetworkState(true, true, true, false);
        NetworkState home = new NetworkState(true, true, false, true);
        // Controllers built with a null tracker are only asked to judge states and specs here,
        // never to track.
        TypedConstraintController connected = new TypedConstraintController(null, 2);
        // Type 2 treats a state as constrained unless it is both connected and validated.
        assertTrue(connected.isConstrained(offline));
        assertTrue(connected.isConstrained(unvalidated));
        assertFalse(connected.isConstrained(home));
        TypedConstraintController unmetered = new TypedConstraintController(null, 3);
        // Type 3 looks only at the metered flag, so the unvalidated but unmetered state is not
        // constrained.
        assertTrue(unmetered.isConstrained(roamingMetered));
        assertFalse(unmetered.isConstrained(unvalidated));
        NetworkNotRoamingController notRoaming = new NetworkNotRoamingController(null);
        assertTrue(notRoaming.isConstrained(roamingMetered));
        assertFalse(notRoaming.isConstrained(home));
        assertTrue(notRoaming.matchesWorkSpec(spec("a", 4, false)));
        assertTrue(new NetworkMeteredController(null).isConstrained(home));
        // Temporarily unmetered (6) counts as unmetered from SDK 30 on only.
        assertTrue(unmetered.matchesWorkSpec(spec("a", 6, false)));
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set through reflection and restored in finally, so later tests see the
        // original level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertFalse(unmetered.matchesWorkSpec(spec("a", 6, false)));
            assertTrue(unmetered.matchesWorkSpec(spec("a", 3, false)));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
