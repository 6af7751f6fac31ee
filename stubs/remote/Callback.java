// Stand-in for Play services' OnCompleteListener.
package remote;

public interface Callback {
    void onComplete(tasks.Task task);
}
