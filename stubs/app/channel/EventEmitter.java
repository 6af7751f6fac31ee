// Stand-in for Flutter's EventChannel.EventSink under another name (same sink as C4.g).
package app.channel;

public interface EventEmitter extends channels.EventSink {
}
