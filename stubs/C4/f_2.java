// Stand-in for Flutter's BinaryMessenger (obfuscated name C4.f_2): the two calls that move bytes.
package C4;

import java.nio.ByteBuffer;

public interface f_2 extends messaging.Messenger {
    void setMessageHandler(String channel, channels.MessageHandler handler);

    void sendBufferWithReply(String channel, ByteBuffer message, channels.MessageReply callback);
}
