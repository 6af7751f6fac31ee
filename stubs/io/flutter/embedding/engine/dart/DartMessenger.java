// Stand-in for the Flutter engine's messenger: both ends of the channel in one process. The host
// side registers handlers and sends to Dart; dartSend and setDartHandler play the Dart side.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import channels.MessageHandler;
import channels.MessageReply;

public class DartMessenger implements C4.f_2 {
    private final Map<String, MessageHandler> hostHandlers = new HashMap<>();
    private final Map<String, MessageHandler> dartHandlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        put(hostHandlers, channel, handler);
    }

    @Override
    public void sendBufferWithReply(String channel, ByteBuffer message, MessageReply callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    public void setDartHandler(String channel, MessageHandler handler) {
        put(dartHandlers, channel, handler);
    }

    public void dartSend(String channel, ByteBuffer message, MessageReply callback) {
        deliver(hostHandlers.get(channel), message, callback);
    }

    private static void put(Map<String, MessageHandler> handlers, String channel, MessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    // Like the engine, only the written bytes cross, and an unhandled message is answered with null.
    private static void deliver(MessageHandler handler, ByteBuffer message, MessageReply callback) {
        MessageReply reply = callback != null ? reply1 -> callback.reply(transmit(reply1)) : ignored -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(transmit(message), reply);
        }
    }

    private static ByteBuffer transmit(ByteBuffer written) {
        if (written == null) {
            return null;
        }
        ByteBuffer sent = written.duplicate();
        sent.flip();
        ByteBuffer received = ByteBuffer.allocateDirect(sent.remaining());
        received.put(sent);
        received.flip();
        return received;
    }
}
