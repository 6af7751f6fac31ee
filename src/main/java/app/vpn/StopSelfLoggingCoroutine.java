package app.vpn;

import android.support.v4.media.session.e_2;
import android.util.Log;

import java.time.LocalDateTime;

import kotlin.jvm.functions.Function2;
import monster.nunu.tm_android.TmVpnService;

/**
 * Same sequence as the plain stop coroutine, plus a timestamped debug log.
 */
public final class StopSelfLoggingCoroutine extends X4.h_2 implements Function2 {
  public StopSelfLoggingCoroutine(final TmVpnService foregroundService,
      final TmVpnService service, V4.d_2 completion) {
    super(2, completion);
    this.foregroundService = foregroundService;
    this.service = service;
  }

  public final TmVpnService foregroundService;

  public final TmVpnService service;

  @Override
  public final V4.d_2 d(V4.d_2 completion, Object value) {
    return new StopSelfLoggingCoroutine(foregroundService, service, completion);
  }

  @Override
  public final Object g(Object $result) {
    e_2.b0($result);
    foregroundService.stopForeground(1);
    service.stopSelf();
    service.setState(TunnelState.STOPPED);
    // Logged last, so the timestamp marks when all stop steps have completed.
    Log.d("stop self", "stop self done " + LocalDateTime.now());
    return S4.i_2.a;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    q5.s_2 coroutineScope = (q5.s_2) scope;
    StopSelfLoggingCoroutine coroutine =
        (StopSelfLoggingCoroutine) d((V4.d_2) completion, coroutineScope);
    S4.i_2 unit = S4.i_2.a;
    coroutine.g(unit);
    return unit;
  }

}
