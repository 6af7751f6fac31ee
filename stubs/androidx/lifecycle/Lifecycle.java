// Stand-in for androidx.lifecycle.Lifecycle: the events dispatched here.
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event { ON_PAUSE, ON_STOP, ON_CREATE }
}
