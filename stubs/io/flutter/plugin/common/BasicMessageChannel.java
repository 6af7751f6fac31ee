// Stand-in for Flutter's BasicMessageChannel: decodes each incoming message with the codec and
// encodes the handler's reply.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class BasicMessageChannel {
    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object reply);
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final MessageCodec codec;
    public final Object taskQueue;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue, int mask) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void setMessageHandler(MessageHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        // Exceptions from the handler propagate here, and the task queue is not passed on;
        // Flutter's channel catches them and replies null.
        messenger.setMessageHandler(name, (ByteBuffer message, BinaryMessenger.BinaryReply reply) ->
                handler.onMessage(codec.decodeMessage(message),
                        value -> reply.reply(codec.encodeMessage(value))));
    }

    public void send(Object message, Reply callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null
                : reply -> callback.reply(codec.decodeMessage(reply)));
    }
}
