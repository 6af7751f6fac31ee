package app.vpn;

import android.net.ConnectivityManager;
import android.os.ParcelFileDescriptor;
import android.support.v4.media.session.e_2;

import com.google.android.gms.internal.ads.h7;
import io.tm.android.x_android.Tm;
import kotlin.jvm.functions.Function2;
import monster.nunu.tm_android.TmVpnService;

/**
 * Tears down the tunnel after an error and reports it.
 */
public final class StopVpnCoroutine extends X4.h_2 implements Function2 {
  public StopVpnCoroutine(TmVpnService service, Exception error, V4.d_2 completion) {
    super(2, completion);
    this.service = service;
    this.error = error;
  }

  public final TmVpnService service;

  public final Exception error;

  @Override
  public final V4.d_2 d(V4.d_2 completion, Object value) {
    return new StopVpnCoroutine(service, error, completion);
  }

  @Override
  public final Object g(Object $result) {
    try {
      e_2.b0($result);
      // Callback is unregistered and cleared so a repeated stop skips it.
      if (service.networkCallback != null) {
        ConnectivityManager connectivityManager =
            service.getSystemService(ConnectivityManager.class);
        h7 callback = service.networkCallback;
        connectivityManager.unregisterNetworkCallback(callback);
        service.networkCallback = null;
      }
      ParcelFileDescriptor parcelFileDescriptor = service.tunDescriptor;
      if (parcelFileDescriptor != null) {
        parcelFileDescriptor.close();
      }
      // Fields are nulled even when already null, so later stops are no-ops.
      service.tunDescriptor = null;
      Tm tunnel = service.vpnTunnel;
      if (tunnel != null) {
        tunnel.close();
      }
      service.vpnTunnel = null;
      // The error is sent before STOPPED is set, so listeners see it first.
      EventSinkHandler.sendError(error.toString());
      service.setState(TunnelState.STOPPED);
      return S4.i_2.a;
    } catch (Throwable thrown) {
      // Checked exceptions such as a failed close propagate without being declared.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    q5.s_2 coroutineScope = (q5.s_2) scope;
    StopVpnCoroutine coroutine = (StopVpnCoroutine) d((V4.d_2) completion, coroutineScope);
    S4.i_2 unit = S4.i_2.a;
    coroutine.g(unit);
    return unit;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
