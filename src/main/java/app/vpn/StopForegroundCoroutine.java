/*
 * Suspend lambda that ends the VPN service's foreground run: it removes the foreground
 * notification, asks the service to stop and marks it STOPPED. It keeps two service references,
 * one for stopForeground and one for stopSelf and the state, and create copies both into each new
 * instance.
 */
package app.vpn;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import monster.nunu.tm_android.TmVpnService;

public final class StopForegroundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public StopForegroundCoroutine(final TmVpnService foregroundService,
      final TmVpnService service, Continuation completion) {
    super(2, completion);
    this.foregroundService = foregroundService;
    this.service = service;
  }

  public final TmVpnService foregroundService;

  public final TmVpnService service;

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new StopForegroundCoroutine(foregroundService, service, completion);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    ResultKt.throwOnFailure($result);
    // Flag 1 is STOP_FOREGROUND_REMOVE, so the notification is dismissed too.
    foregroundService.stopForeground(1);
    service.stopSelf();
    // stopSelf only requests the stop, so the state is updated right after in this same call.
    service.setState(TunnelState.STOPPED);
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    StopForegroundCoroutine coroutine =
        (StopForegroundCoroutine) create(coroutineScope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

}
