// Stand-in for Flutter's DartMessenger, with both ends of the channel in one process: the host's
// handlers get what the Dart side sends (dartSend), and what the host sends goes to the Dart side's
// handlers (setDartHandler). Each message is rewound as the other side would read it; with no
// handler the reply is null.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartMessenger implements BinaryMessenger {
    public final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    public final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(handlers, channel, handler);
    }

    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        put(dartHandlers, channel, handler);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        deliver(dartHandlers.get(channel), message, reply);
    }

    public void dartSend(String channel, ByteBuffer message, BinaryReply reply) {
        deliver(handlers.get(channel), message, reply);
    }

    private static void put(Map<String, BinaryMessageHandler> map, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            map.remove(channel);
        } else {
            map.put(channel, handler);
        }
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply reply) {
        if (handler != null) {
            if (message != null) {
                message.rewind();
            }
            // An exception from the handler propagates here; Flutter logs it and sends the sender
            // an empty reply.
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
