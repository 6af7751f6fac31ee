// Stand-in for Flutter's BasicMessageChannel as the system channel names it.
package system;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class SystemChannel extends BasicMessageChannel {
    public SystemChannel(BinaryMessenger messenger, String name, MessageCodec codec, queues.Reply taskQueue, int mask) {
        super(messenger, name, codec, taskQueue, mask);
    }
}
