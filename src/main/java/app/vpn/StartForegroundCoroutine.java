/*
 * Suspend lambda that marks the VPN service STARTED and promotes it to a foreground service with a
 * placeholder speed notification. create clones it for a new continuation, and invoke runs the
 * body at once on the calling thread.
 */
package app.vpn;

import android.app.Notification;
import android.os.Build;
import androidx.core.app.ServiceCompat;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import monster.nunu.tm_android.TmVpnService;

public final class StartForegroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public StartForegroundCoroutine(TmVpnService service, Continuation completion) {
    super(2, completion);
    this.service = service;
  }

  public final TmVpnService service;

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new StartForegroundCoroutine(service, completion);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    // Rethrows a failure carried by the resumed result before any state change.
    ResultKt.throwOnFailure($result);
    // Set before building the notification; SpeedUpdater refreshes the text only in this state.
    service.setState(TunnelState.STARTED);
    // Seeding lastSpeedText with the placeholder lets SpeedUpdater skip an unchanged text and post
    // only new readings.
    service.lastSpeedText = "\u2191 --/s   \u2193 --/s";
    Notification notification = service.buildNotification("\u2191 --/s   \u2193 --/s");
    int sdk = Build.VERSION.SDK_INT;
    // The inner checks below 34 are unreachable; API 34 and above use ServiceCompat's API 34
    // helper, older versions call startForeground with id 1.
    if (sdk >= 34) {
      if (sdk >= 34) {
        ServiceCompat.Api34Impl.startForeground(service, notification);
      } else if (sdk >= 29) {
        ServiceCompat.Api29Impl.startForeground(service, notification);
      } else {
        service.startForeground(1, notification);
      }
    } else {
      // Below API 34 the notification id is 1, the same id SpeedUpdater later posts under.
      service.startForeground(1, notification);
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    StartForegroundCoroutine coroutine =
        (StartForegroundCoroutine) create(coroutineScope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

}
