// Stand-in for Flutter's BinaryMessenger: the two calls that move bytes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger extends messaging.Messenger {
    void setMessageHandler(String channel, channels.MessageHandler handler);

    void sendBufferWithReply(String channel, ByteBuffer message, channels.MessageReply callback);
}
