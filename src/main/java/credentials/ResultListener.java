package credentials;

/** Receives the outcome of a credential request: a response or an error. */
public interface ResultListener {
    /**
     * Untyped parameters; implementations must cast to the response or error type.
     */
    void onResult(Object result);

    void onError(Object error);
}
