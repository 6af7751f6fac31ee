// Stand-in for Flutter's EventChannel.EventSink (obfuscated name C4.g); the same sink as
// app.channel.EventEmitter and channels.EventSink.
package C4;

public interface g extends app.channel.EventEmitter {
}
