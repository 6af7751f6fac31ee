package sequencing;

/** Whether a sequenced task has run. */
public enum TaskState {
    /**
     * SequencedExecutor checks for CANCELLED on execute and skips the task when it finds it.
     */
    NOT_RUN, CANCELLED, STARTED
}
