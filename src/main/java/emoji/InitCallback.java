package emoji;

/** Told when the emoji registry has loaded. */
public abstract class InitCallback {
}
