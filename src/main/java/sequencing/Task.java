package sequencing;

import com.google.common.util.concurrent.ListenableFuture;

/** A task that starts asynchronous work and returns its future. */
public interface Task {
    /**
     * A null return fails the future that follows this task.
     */
    ListenableFuture call();
}
