package app.vpn;

import android.app.Notification;
import android.os.Build;
import android.support.v4.media.session.e_2;

import kotlin.jvm.functions.Function2;
import monster.nunu.tm_android.TmVpnService;

/**
 * Marks the service started and promotes it to a foreground service.
 */
public final class StartForegroundCoroutine extends X4.h_2 implements Function2 {
  public StartForegroundCoroutine(TmVpnService service, V4.d_2 completion) {
    super(2, completion);
    this.service = service;
  }

  public final TmVpnService service;

  @Override
  public final V4.d_2 d(V4.d_2 completion, Object value) {
    return new StartForegroundCoroutine(service, completion);
  }

  @Override
  public final Object g(Object $result) {
    e_2.b0($result);
    service.setState(TunnelState.STARTED);
    // Seeding the last text with the placeholder stops the first identical speed update from
    // reposting.
    service.lastSpeedText = "\u2191 --/s   \u2193 --/s";
    Notification notification = service.buildNotification("\u2191 --/s   \u2193 --/s");
    int sdk = Build.VERSION.SDK_INT;
    // The inner checks below 34 are unreachable; API 34 and above use the helper h, older versions
    // call startForeground with id 1.
    if (sdk >= 34) {
      if (sdk >= 34) {
        C.b_2.h(service, notification);
      } else if (sdk >= 29) {
        C.b_2.g(service, notification);
      } else {
        service.startForeground(1, notification);
      }
    } else {
      service.startForeground(1, notification);
    }
    return S4.i_2.a;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    q5.s_2 coroutineScope = (q5.s_2) scope;
    StartForegroundCoroutine coroutine =
        (StartForegroundCoroutine) d((V4.d_2) completion, coroutineScope);
    S4.i_2 unit = S4.i_2.a;
    // Runs the body synchronously and returns Unit.
    coroutine.g(unit);
    return unit;
  }

}
