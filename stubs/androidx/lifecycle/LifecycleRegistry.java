// Stand-in for androidx.lifecycle.LifecycleRegistry: keeps the events handed to it, in order, and
// passes them to its observers (a = addObserver, which also replays the events so far).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    public final List<Lifecycle.Event> events = new ArrayList<>();

    private final List<LifecycleEventObserver> observers = new ArrayList<>();

    public void handleLifecycleEvent(Lifecycle.Event event) {
        events.add(event);
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(event);
        }
    }

    /**
     * Replays every past event; androidx replays only up to the current state.
     */
    public void a(LifecycleEventObserver observer) {
        observers.add(observer);
        for (Lifecycle.Event event : new ArrayList<>(events)) {
            observer.onStateChanged(event);
        }
    }
}
