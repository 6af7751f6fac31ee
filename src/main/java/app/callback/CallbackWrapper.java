package app.callback;

import app.measurement.config.ReplyHandler;

import kotlin.jvm.functions.Function1;

/** The pigeon reply lambda under its other name. */
public final class CallbackWrapper extends ReplyHandler {
    public CallbackWrapper(int tag, Function1 callback) {
        super(tag, callback);
    }
}
