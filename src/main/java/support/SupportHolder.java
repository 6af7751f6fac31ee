package support;

import java.util.UUID;

import tasks.Task;
import tasks.TaskSource;

/** Merged holder: the accessibility channel's bridge delegate, and the local app-set-ID client. */
public class SupportHolder {
    public Object bridgeDelegate;
    private String localId;

    public SupportHolder(Object bridgeDelegate) {
        this.bridgeDelegate = bridgeDelegate;
    }

    /** The app-set ID known on this device: made once, then the same one every time. */
    public synchronized Task fetch() {
        // The ID lives only in this object, so a new holder makes a fresh one. synchronized keeps
        // two threads from making two.
        if (localId == null) {
            localId = UUID.randomUUID().toString();
        }
        // Each call returns a new task, already completed with the same ID.
        TaskSource source = new TaskSource();
        source.setResult(localId);
        return source.task;
    }
}
