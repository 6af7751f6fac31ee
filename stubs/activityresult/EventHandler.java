// Stand-in for androidx ActivityResultCallback.
package activityresult;

public interface EventHandler {
    void onActivityResult(Object result);
}
