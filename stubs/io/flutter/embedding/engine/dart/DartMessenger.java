// Stand-in for Flutter's DartMessenger, with both ends of the channel in one process: the host's
// handlers get what the Dart side sends (dartSend), and what the host sends goes to the Dart side's
// handlers (setDartHandler). Each message is rewound as the other side would read it; with no
// handler the reply is null.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import channels.MessageHandler;
import channels.MessageReply;

public class DartMessenger {
    public final Map<String, MessageHandler> handlers = new HashMap<>();
    public final Map<String, MessageHandler> dartHandlers = new HashMap<>();

    public void setMessageHandler(String channel, MessageHandler handler, queues.Reply taskQueue) {
        put(handlers, channel, handler);
    }

    public void setDartHandler(String channel, MessageHandler handler) {
        put(dartHandlers, channel, handler);
    }

    public void send(String channel, ByteBuffer message, MessageReply reply) {
        deliver(dartHandlers.get(channel), message, reply);
    }

    public void dartSend(String channel, ByteBuffer message, MessageReply reply) {
        deliver(handlers.get(channel), message, reply);
    }

    public queues.Reply getReply(channels.MethodCodec options) {
        return new queues.Reply() { };
    }

    private static void put(Map<String, MessageHandler> map, String channel, MessageHandler handler) {
        if (handler == null) {
            map.remove(channel);
        } else {
            map.put(channel, handler);
        }
    }

    private static void deliver(MessageHandler handler, ByteBuffer message, MessageReply reply) {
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
}
