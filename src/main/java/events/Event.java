package events;

/** An event published to subscribers; the payload is a change of the data-collection default. */
public class Event {
    /**
     * The change carried to subscribers; set once in the constructor and never replaced.
     */
    public final Change payload;

    public Event(Change payload) {
        this.payload = payload;
    }

    /** A change of the default for automatic data collection. */
    public static final class Change {
        /**
         * True means automatic data collection is on by default.
         */
        public final boolean enabled;

        public Change(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
