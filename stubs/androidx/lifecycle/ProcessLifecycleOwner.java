// Stand-in for androidx.lifecycle.ProcessLifecycleOwner: its counters, flags and registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry();
    public int resumedCounter;
    public int startedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
