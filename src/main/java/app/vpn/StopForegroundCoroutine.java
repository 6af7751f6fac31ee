package app.vpn;

import android.support.v4.media.session.e_2;

import kotlin.jvm.functions.Function2;
import monster.nunu.tm_android.TmVpnService;

/**
 * Leaves the foreground, stops the service and marks it STOPPED.
 */
public final class StopForegroundCoroutine extends X4.h_2 implements Function2 {
  public StopForegroundCoroutine(final TmVpnService foregroundService,
      final TmVpnService service, V4.d_2 completion) {
    super(2, completion);
    this.foregroundService = foregroundService;
    this.service = service;
  }

  public final TmVpnService foregroundService;

  public final TmVpnService service;

  @Override
  public final V4.d_2 d(V4.d_2 completion, Object value) {
    return new StopForegroundCoroutine(foregroundService, service, completion);
  }

  @Override
  public final Object g(Object $result) {
    e_2.b0($result);
    // The flag value 1 passed to stopForeground is expected to remove the notification along with
    // foreground status.
    foregroundService.stopForeground(1);
    service.stopSelf();
    // State is set after stopSelf, so observers see STOPPED only once the stop request is made.
    service.setState(TunnelState.STOPPED);
    return S4.i_2.a;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    q5.s_2 coroutineScope = (q5.s_2) scope;
    StopForegroundCoroutine coroutine =
        (StopForegroundCoroutine) d((V4.d_2) completion, coroutineScope);
    S4.i_2 unit = S4.i_2.a;
    coroutine.g(unit);
    return unit;
  }

}
