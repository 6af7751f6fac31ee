// Stand-in for Flutter's MessageCodec (obfuscated name C4.l_2).
package C4;

import java.nio.ByteBuffer;

public interface l_2 extends messaging.Codec, app.channel.Codec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
