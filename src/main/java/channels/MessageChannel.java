package channels;

import messaging.Codec;
import messaging.Messenger;

/** The basic message channel (k1.g) under another name. */
public final class MessageChannel extends k1.g {
    public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue, int mask) {
        super((C4.f_2) messenger, name, (C4.l_2) codec, taskQueue, mask);
    }
}
