package app.channel;

/** A unit of channel work run by RunnableDispatcher(6). */
public interface ChannelTask {
    /**
     * Takes no arguments, so any state it needs must be captured by the implementor.
     */
    void execute();
}
