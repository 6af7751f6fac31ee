// Stand-in for Flutter's BinaryMessenger.BinaryReply.
package channels;

import java.nio.ByteBuffer;

public interface MessageReply {
    void reply(ByteBuffer reply);
}
