package app.messaging;

import android.graphics.Typeface;

import app.channel.Codec;

/**
 * Two merged roles: the basic message channel (k1.g) and the emoji metadata repository built from
 * a typeface and its metadata list.
 */
public final class MessageChannel extends k1.g {
    public final Typeface typeface;
    public final Object metadataList;

    public MessageChannel(C4.f_2 messenger, String name, Codec codec, Object taskQueue, int mask) {
        super(messenger, name, (C4.l_2) codec, taskQueue, mask);
        typeface = null;
        metadataList = null;
    }

    public MessageChannel(Typeface typeface, Object metadataList) {
        super(null, null, null, null, 0);
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
