package measurement;

import android.os.Handler;
import android.os.Looper;

/** Runs the registrar's retry after a delay on the main thread. */
public class DelayedTask implements Runnable {
    private final TriggerRegistrar registrar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedTask(TriggerRegistrar registrar, MeasurementService service, int kind) {
        this.registrar = registrar;
    }

    public void schedule(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        if (registrar.retry != null) {
            registrar.retry.run();
        }
    }
}
