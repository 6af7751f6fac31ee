package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A pigeon reply under another name (tag 23: JavaScriptChannel.postMessage). Tag 0 is a deferred
 * component's handler: its callback is handed the published provider itself.
 */
public class MultiCallback extends app.measurement.config.ReplyHandler {
    public MultiCallback(int tag, Object callback) {
        super(tag, (Function1) callback);
    }

    @Override
    public void reply(Object reply) {
        // Tag 0 hands the reply straight to the callback. Every other tag takes the parent's reply
        // path.
        if (tag == 0) {
            callback.invoke(reply);
        } else {
            super.reply(reply);
        }
    }
}
