/*
 * Suspend lambda that tears the tunnel down after an error and reports it. It unregisters the
 * network callback, closes the TUN descriptor and the tunnel, nulling each service field, then
 * posts the error text to the Flutter stream and sets STOPPED. A throwable from any step is
 * rethrown as is, and the steps after it do not run.
 */
package app.vpn;

import android.net.ConnectivityManager;
import android.os.ParcelFileDescriptor;
import kotlin.ResultKt;

import unnamed.NetworkChangeCallback;
import io.tm.android.x_android.Tm;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import monster.nunu.tm_android.TmVpnService;

public final class StopVpnCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public StopVpnCoroutine(TmVpnService service, Exception error, Continuation completion) {
    super(2, completion);
    this.service = service;
    this.error = error;
  }

  public final TmVpnService service;

  public final Exception error;

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new StopVpnCoroutine(service, error, completion);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    try {
      ResultKt.throwOnFailure($result);
      if (service.networkCallback != null) {
        ConnectivityManager connectivityManager =
            service.getSystemService(ConnectivityManager.class);
        NetworkChangeCallback callback = service.networkCallback;
        connectivityManager.unregisterNetworkCallback(callback);
        // Clearing the field makes a later run skip the unregister call for a callback already
        // removed.
        service.networkCallback = null;
      }
      ParcelFileDescriptor parcelFileDescriptor = service.tunDescriptor;
      if (parcelFileDescriptor != null) {
        // close may throw IOException, which skips the rest of the teardown, STOPPED included.
        parcelFileDescriptor.close();
      }
      service.tunDescriptor = null;
      Tm tunnel = service.vpnTunnel;
      if (tunnel != null) {
        tunnel.close();
      }
      service.vpnTunnel = null;
      // Posted to the main thread, so it may reach listeners after setState below has run.
      EventSinkHandler.sendError(error.toString());
      service.setState(TunnelState.STOPPED);
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      // Passes any throwable on, checked ones included, without wrapping.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    StopVpnCoroutine coroutine = (StopVpnCoroutine) create(coroutineScope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
