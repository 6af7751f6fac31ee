// Stand-in for the secure-storage plug-in's preferences callback (success and failure).
package securestorage;

public interface Callback {
    void handleResult(Object result);

    void onException(Exception exception);
}
