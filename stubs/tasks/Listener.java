// Stand-in for a Play services tasks listener (OnCanceledListener).
package tasks;

public interface Listener {
    void onSignal();
}
