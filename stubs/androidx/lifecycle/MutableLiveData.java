// Stand-in for androidx MutableLiveData: keeps the value posted.
package androidx.lifecycle;

public class MutableLiveData {
    public Object value;

    /**
     * Stored at once; androidx sets it later on the main thread.
     */
    public void postValue(Object value) {
        this.value = value;
    }
}
