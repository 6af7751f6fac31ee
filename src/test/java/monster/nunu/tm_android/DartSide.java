package monster.nunu.tm_android;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import unnamed.CodecProvider;

/**
 * Plays the Dart side over the engine stand-in's messenger: Pigeon host calls and the event channel.
 */
final class DartSide {
    final DartMessenger messenger;
    final List<Object> events = new ArrayList<>();
    /**
     * Encodes the API's custom types, such as TunConfig and Cidr, as well as the standard ones.
     */
    private final CodecProvider codec = new CodecProvider(7);

    DartSide(MainActivity activity) {
        messenger = activity.getEngine().dartExecutor.dartMessenger;
    }

    void listen() {
        messenger.setDartHandler(MainActivity.EVENT_CHANNEL, (message, reply) -> {
            // Event envelopes are lists: "success" then the event, otherwise the code and message
            // at positions 1 and 2.
            List<?> envelope = (List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message);
            events.add(envelope.get(0).equals("success") ? envelope.get(1) : envelope.subList(1, 3));
        });
        // The "listen" message makes the host start sending events on this channel.
        messenger.dartSend(MainActivity.EVENT_CHANNEL, StandardMessageCodec.INSTANCE.encodeMessage(List.of("listen")), null);
    }

    /** Sends a host call; the replies that have come (each a Pigeon result list) fill the list returned. */
    List<Object> call(String method, Object... args) {
        // Replies given during dartSend are in the list on return. A reply given later is added
        // afterwards, which the prepare test relies on.
        List<Object> reply = new ArrayList<>();
        messenger.dartSend("dev.flutter.pigeon.tm_android.TmAndroidApi." + method,
                codec.encodeMessage(new ArrayList<>(Arrays.asList(args))),
                (ByteBuffer answer) -> reply.add(answer == null ? "no handler" : codec.decodeMessage(answer)));
        return reply;
    }
}
