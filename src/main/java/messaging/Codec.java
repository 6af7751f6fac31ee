package messaging;

/** Flutter's MessageCodec under another name: C4.l_2 extends it. */
public interface Codec {
}
