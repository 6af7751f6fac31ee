/*
 * Suspend lambda with the same shutdown steps as StopForegroundCoroutine (removing the foreground
 * notification, stopping the service and setting STOPPED), followed by a debug log with the local
 * time. invoke makes a copy through create and runs its body straight away.
 */
package app.vpn;

import kotlin.ResultKt;
import android.util.Log;

import java.time.LocalDateTime;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import monster.nunu.tm_android.TmVpnService;

public final class StopSelfLoggingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public StopSelfLoggingCoroutine(final TmVpnService foregroundService,
      final TmVpnService service, Continuation completion) {
    super(2, completion);
    this.foregroundService = foregroundService;
    this.service = service;
  }

  public final TmVpnService foregroundService;

  public final TmVpnService service;

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new StopSelfLoggingCoroutine(foregroundService, service, completion);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    // Rethrows a failure in the resumed result before any step.
    ResultKt.throwOnFailure($result);
    // Flag 1 (STOP_FOREGROUND_REMOVE) dismisses the notification as well.
    foregroundService.stopForeground(1);
    service.stopSelf();
    service.setState(TunnelState.STOPPED);
    // Runs after the state change, so the log marks completion; LocalDateTime needs API 26 or
    // later on Android.
    Log.d("stop self", "stop self done " + LocalDateTime.now());
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    StopSelfLoggingCoroutine coroutine =
        (StopSelfLoggingCoroutine) create(coroutineScope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

}
