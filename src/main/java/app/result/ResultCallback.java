package app.result;

/** Credential request outcome: a result or an error. */
public interface ResultCallback {
    void onResult(Object result);

    void onError(Object error);
}
