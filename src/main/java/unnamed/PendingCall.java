package unnamed;

/**
 * A host call whose answer comes later, holding the reply to send it through.
 */
public final class PendingCall {
    public final C4.c_2 reply;

    public PendingCall(C4.c_2 reply) {
        this.reply = reply;
    }
}
