// Stand-in for Play Core's connector task: runs the request while its source is pending.
package service;

import tasks.TaskSource;

public class PostedTask implements Runnable {
    private final ServiceConnector connector;
    private final TaskSource source;
    private final Runnable request;

    public PostedTask(ServiceConnector connector, TaskSource source, TaskSource unused, Runnable request) {
        this.connector = connector;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        synchronized (connector.lock) {
            connector.pendingSources.add(source);
        }
        request.run();
    }
}
