package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * A host call whose answer comes later, holding the reply to send it through.
 */
public final class PendingCall {
    public final BasicMessageChannel.Reply reply;

    public PendingCall(BasicMessageChannel.Reply reply) {
        // The reply is kept so the answer can be sent after the handler returns.
        this.reply = reply;
    }
}
