// Stand-in for Flutter's DartExecutor: its messenger is the default binary messenger over a DartMessenger.
package engine;

import java.nio.ByteBuffer;

import channels.MessageHandler;
import channels.MessageReply;

public final class EngineHolder implements C4.f_2 {
    public final BinaryMessenger dartMessenger;
    public final app.fileselect.MultiHandler binaryMessenger;

    public EngineHolder(BinaryMessenger dartMessenger) {
        this.dartMessenger = dartMessenger;
        this.binaryMessenger = new app.fileselect.MultiHandler(0, dartMessenger);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        binaryMessenger.setMessageHandler(channel, handler);
    }

    @Override
    public void sendBufferWithReply(String channel, ByteBuffer message, MessageReply callback) {
        binaryMessenger.sendBufferWithReply(channel, message, callback);
    }
}
