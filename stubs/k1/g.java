// Stand-in for Flutter's BasicMessageChannel (obfuscated name k1.g; O = setMessageHandler):
// decodes each incoming message with the codec and encodes the handler's reply.
package k1;

import java.nio.ByteBuffer;

public class g {
    public interface Handler {
        void onMessage(Object message, C4.c_2 reply);
    }

    public final C4.f_2 messenger;
    public final String name;
    public final C4.l_2 codec;
    public final Object taskQueue;

    public g(C4.f_2 messenger, String name, C4.l_2 codec, Object taskQueue, int mask) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void O(Handler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (ByteBuffer message, channels.MessageReply reply) ->
                handler.onMessage(codec.decodeMessage(message),
                        value -> reply.reply(codec.encodeMessage(value))));
    }

    public void send(Object message, C4.c_2 callback) {
        messenger.sendBufferWithReply(name, codec.encodeMessage(message), callback == null ? null
                : reply -> callback.g(codec.decodeMessage(reply)));
    }
}
