/*
 * Connects native status errors to a Flutter event stream: onListen stores the sink, onCancel
 * clears it, and sendError posts each message to the main looper and emits it there with code
 * STATUS.
 */
package app.vpn;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

public final class EventSinkHandler implements EventChannel.StreamHandler {
  public static final EventSinkHandler INSTANCE = new EventSinkHandler();

  public static final Handler mainHandler;

  /**
   * Shared across all callers; while it is null, posted errors are dropped.
   */
  public static EventChannel.EventSink eventSink;

  @Override
  public final void onListen(EventChannel.EventSink events) {
    eventSink = events;
  }

  @Override
  public final void onCancel() {
    eventSink = null;
  }

  static  {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  // Events are delivered on the main thread
  public static final void sendError(final String message) {
    Runnable task = new Runnable() {
      @Override
      public final void run() {
        // Read inside the task, since a cancel may clear it between posting and running.
        if (EventSinkHandler.eventSink != null) {
          EventSinkHandler.eventSink.error("STATUS", message, null);
        }
      }
    };
    mainHandler.post(task);
  }

}
