package values;

/** A value a binding refers to. */
public interface Value {
}
