// Stand-in for Flutter's MessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Flutter's codec interface is generic in the message type.
 */
public interface MessageCodec {
    ByteBuffer encodeMessage(Object message);

    Object decodeMessage(ByteBuffer message);
}
