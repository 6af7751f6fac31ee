/*
 * Adapts several dispatch targets to the Executor interface: a kind code fixed at construction
 * decides, in execute, how the stored target is cast and used to run each runnable. The Looper
 * constructor sets kind 3 and the no-argument constructor sets kind 1, both wrapping a
 * LooperHandler.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.B6;

import java.util.concurrent.Executor;

import handlers.LooperHandler;

public final class HandlerExecutor implements Executor {

    public final int kind;
    public final Object target;


    public HandlerExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public HandlerExecutor(Looper looper) {
        this.kind = 3;
        this.target = new LooperHandler(looper, 1);
    }

    public HandlerExecutor() {
        this.kind = 1;
        Looper looper = Looper.getMainLooper();
        LooperHandler mainHandler = new LooperHandler(looper, 2);
        Looper.getMainLooper();
        this.target = mainHandler;
    }


    @Override
    public final void execute(Runnable runnable) {
        // The kind chosen at construction decides how the runnable is dispatched.
        switch (this.kind) {
            case 2:
                ((Handler) ((B6) this.target).I).post(runnable);
                return;
            // Kind 3 from the Looper constructor lands here, as does any value other than 0, 1 or
            // 2.
            default:
                final LooperHandler looperHandler;
                looperHandler = (LooperHandler) this.target;
                looperHandler.post(runnable);
                return;
            case 1:
                final LooperHandler mainHandler;
                mainHandler = (LooperHandler) this.target;
                mainHandler.post(runnable);
                return;
            case 0:
                ExecutorQueue queue = ((AppMeasurement) ((ServiceHolder) this.target).measurement).queue;
                AppMeasurement.ensureReady(queue);
                queue.enqueue(runnable);
                return;
        }
    }
}
