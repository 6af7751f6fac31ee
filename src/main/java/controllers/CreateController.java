package controllers;

import credentials.ResultListener;

/** Runs a create-credential request and reports its outcome to the caller's callback. */
public class CreateController {
    private final ResultListener callback;

    public CreateController(ResultListener callback) {
        this.callback = callback;
    }

    /**
     * The listener given at construction; it gets either onResult or onError.
     */
    public ResultListener callback() {
        return callback;
    }
}
