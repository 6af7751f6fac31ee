/*
 * Holds a host, context and string, and on the started thread passes them to the host's launch.
 * Nothing is returned or caught.
 */
package launch;

import android.content.Context;

/** Runs one launch request on its own thread. */
public class LaunchThread extends Thread {
    private final LaunchHost host;
    private final Context context;
    private final String str;

    public LaunchThread(LaunchHost host, Context context, String str) {
        this.host = host;
        this.context = context;
        this.str = str;
    }

    @Override
    public void run() {
        host.launch(context, str);
    }
}
