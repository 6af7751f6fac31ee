package app.messaging;

import android.graphics.Typeface;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

/**
 * Two merged roles: the basic message channel (BasicMessageChannel) and the emoji metadata repository built from
 * a typeface and its metadata list.
 */
public final class MessageChannel extends BasicMessageChannel {
    public final Typeface typeface;
    public final Object metadataList;

    public MessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue, int mask) {
        super(messenger, name, codec, taskQueue, mask);
        // In its channel role, the repository fields stay null.
        typeface = null;
        metadataList = null;
    }

    public MessageChannel(Typeface typeface, Object metadataList) {
        // In its repository role, only typeface and metadataList are set. The channel parts are
        // all null.
        super(null, null, null, null, 0);
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
