// Stand-in for Flutter's DartMessenger: keeps the handler of each channel and hands each message
// sent on a channel to its handler (no Dart side here), rewound as Dart would read it; with no
// handler the reply is null.
package engine;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import channels.MessageHandler;
import channels.MessageReply;

public class BinaryMessenger {
    public final Map<String, MessageHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, MessageHandler handler, queues.Reply taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void send(String channel, ByteBuffer message, MessageReply reply) {
        MessageHandler handler = handlers.get(channel);
        if (handler != null) {
            if (message != null) {
                message.rewind();
            }
            handler.onMessage(message, r -> {
                if (r != null) {
                    r.rewind();
                }
                if (reply != null) {
                    reply.reply(r);
                }
            });
        } else if (reply != null) {
            reply.reply(null);
        }
    }

    public queues.Reply getReply(channels.MethodCodec options) {
        return new queues.Reply() { };
    }
}
