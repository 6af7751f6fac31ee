package messaging;

/** Flutter's BinaryMessenger under another name: C4.f_2 extends it. */
public interface Messenger {
}
