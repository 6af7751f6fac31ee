// Stand-in for Flutter's EventChannel.EventSink (emit = success).
package channels;

public interface EventSink {
    void emit(Object event);

    void error(String code, String message, Object details);
}
