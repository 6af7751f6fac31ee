package plugins;

/** A result that hands values on; next is the result it wraps. */
public abstract class Forwarder {
    public final Object next;

    /**
     * Fixed at construction; emit decides what reaches it.
     */
    protected Forwarder(Object next) {
        this.next = next;
    }

    public abstract void emit(Object value);
}
