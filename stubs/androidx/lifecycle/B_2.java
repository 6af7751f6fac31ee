// Stand-in for androidx MutableLiveData (obfuscated name B_2; g = postValue): keeps the value.
package androidx.lifecycle;

public class B_2 {
    public Object value;

    public void g(Object value) {
        this.value = value;
    }
}
