// Stand-in for Flutter's EventChannel: Dart's ["listen"] / ["cancel"] reach the stream handler, and
// the sink sends ["success", event] or ["error", code, message, details] back to Dart.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class EventChannel {
    public interface StreamHandler {
        void onListen(EventSink events);

        void onCancel();
    }

    /**
     * Has no endOfStream, which Flutter's EventSink declares.
     */
    public interface EventSink {
        void success(Object event);

        void error(String code, String message, Object details);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> {
            String method = (String) ((List<?>) StandardMessageCodec.INSTANCE.decodeMessage(message)).get(0);
            if ("listen".equals(method)) {
                handler.onListen(new EventSink() {
                    @Override
                    public void success(Object event) {
                        send(Arrays.asList("success", event));
                    }

                    @Override
                    public void error(String code, String text, Object details) {
                        send(Arrays.asList("error", code, text, details));
                    }
                });
            } else {
                handler.onCancel();
            }
            // Replies null even after listen or cancel, where Flutter's channel answers with a
            // success or error envelope.
            reply.reply(null);
        });
    }

    private void send(List<Object> envelope) {
        messenger.send(name, StandardMessageCodec.INSTANCE.encodeMessage(envelope), null);
    }
}
