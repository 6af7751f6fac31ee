package channels;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

import messaging.Codec;
import messaging.Messenger;

/** The basic message channel (BasicMessageChannel) under another name. */
public final class MessageChannel extends BasicMessageChannel {
    public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue, int mask) {
        super((BinaryMessenger) messenger, name, (MessageCodec) codec, taskQueue, mask);
    }
}
