// Stand-in for Flutter's BinaryMessenger as the file selector's default messenger names it.
package channels;

import java.nio.ByteBuffer;

public interface ChannelHandler extends C4.f_2 {
    void setMessageHandlerWithReply(String channel, MessageHandler handler, queues.Reply taskQueue);

    void sendBuffer(String channel, ByteBuffer message);

    queues.Reply getBinaryReply(MethodCodec options);
}
