// Stand-in for a Play services tasks listener (OnSuccessListener).
package tasks;

public interface Consumer {
    void onSignalComplete(Object result);
}
