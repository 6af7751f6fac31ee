package unnamed;

import kotlin.jvm.functions.Function1;

/** A pigeon reply under another name (tag 23: JavaScriptChannel.postMessage). */
public class MultiCallback extends app.measurement.config.ReplyHandler {
    public MultiCallback(int tag, Object callback) {
        super(tag, (Function1) callback);
    }
}
