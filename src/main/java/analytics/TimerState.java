package analytics;

/** The engagement timer: its clock task, its owner and the instants it spans. */
public final class TimerState {
    public final Object clock;
    public final Object owner;
    /**
     * Both instants are 0 until assigned. The constructor leaves them unset.
     */
    public long startTime;
    public long endTime;

    public TimerState(EventDatabase owner, Clock clock) {
        this.owner = owner;
        this.clock = clock;
    }
}
