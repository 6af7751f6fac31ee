// Stand-in for Flutter's BinaryMessenger as the file selector's default messenger names it.
package channels;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;

public interface ChannelHandler extends BinaryMessenger {
    void setMessageHandlerWithReply(String channel, MessageHandler handler, queues.Reply taskQueue);

    void sendBuffer(String channel, ByteBuffer message);

    queues.Reply getBinaryReply(MethodCodec options);
}
