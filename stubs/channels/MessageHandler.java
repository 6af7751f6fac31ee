// Stand-in for Flutter's BinaryMessenger.BinaryMessageHandler.
package channels;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, MessageReply reply);
}
