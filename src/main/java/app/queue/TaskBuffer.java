package app.queue;

import java.util.ArrayList;

/** FIFO of deferred tasks (app.task.BufferedTask); draining pauses while {@link #blocker} is set. */
public final class TaskBuffer {
    public final ArrayList pendingTasks = new ArrayList();
    /**
     * Non-null pauses draining. Null lets queued tasks run in order.
     */
    public Object blocker;
}
