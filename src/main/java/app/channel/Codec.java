package app.channel;

/** Flutter's MessageCodec under another name: MessageCodec extends it. */
public interface Codec {
}
