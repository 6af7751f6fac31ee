// Stand-in for Flutter's DartExecutor: its messenger is the default binary messenger over a DartMessenger.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;

import io.flutter.plugin.common.BinaryMessenger;

public final class DartExecutor implements BinaryMessenger {
    public final DartMessenger dartMessenger;
    public final app.fileselect.MultiHandler binaryMessenger;

    public DartExecutor(DartMessenger dartMessenger) {
        this.dartMessenger = dartMessenger;
        this.binaryMessenger = new app.fileselect.MultiHandler(0, dartMessenger);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        binaryMessenger.setMessageHandler(channel, handler);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        binaryMessenger.send(channel, message, callback);
    }
}
