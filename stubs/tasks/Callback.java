// Stand-in for a Play services tasks listener (OnFailureListener).
package tasks;

public interface Callback {
    void onFailure(Exception e);
}
