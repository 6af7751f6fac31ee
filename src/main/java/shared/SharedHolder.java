package shared;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Map;

/** Merged holder: mouse-cursor state (value, cursorIds), a handler or client in extra, and a channel reply. */
public class SharedHolder implements BasicMessageChannel.Reply {
    /**
     * This is static, so every holder shares one map of cursor ids.
     */
    public static Map cursorIds;
    public Object value;
    public Object extra;

    public SharedHolder(Object value, Object extra) {
        this.value = value;
        this.extra = extra;
    }

    /** Answers a channel message: the reply is kept in value for the channel to send back. */
    @Override
    public void reply(Object reply) {
        // A reply overwrites whatever value held before, including the cursor state.
        this.value = reply;
    }
}
