// Stand-in for Play In-App Review's request: the in-process service answers with the package asked for.
package review;

import tasks.TaskSource;

public class RequestReviewTask implements Runnable {
    private final ReviewClient client;
    private final TaskSource source;

    public RequestReviewTask(ReviewClient client, TaskSource source, TaskSource unused) {
        this.client = client;
        this.source = source;
    }

    @Override
    public void run() {
        source.setResult(client.packageName);
    }
}
