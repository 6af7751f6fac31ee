package handlers;

import credentials.ResultListener;

/** Runs a get-credential request and reports its outcome to the caller's callback. */
public class GetHandler {
    private final ResultListener callback;

    /**
     * callback() hands this same listener back unchanged.
     */
    public GetHandler(ResultListener callback) {
        this.callback = callback;
    }

    public ResultListener callback() {
        return callback;
    }
}
