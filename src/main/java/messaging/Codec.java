package messaging;

/** Flutter's MessageCodec under another name: MessageCodec extends it. */
public interface Codec {
}
