package measurement;

/** A trigger URI waiting to be registered. */
public class TriggerListener {
}
