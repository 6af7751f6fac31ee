package app.vpn;

import android.support.v4.media.session.e_2;

import kotlin.jvm.functions.Function2;

/**
 * Forwards an exception's text to the event sink without changing service state.
 */
public final class ReportErrorCoroutine extends X4.h_2 implements Function2 {
  public ReportErrorCoroutine(Exception error, V4.d_2 completion) {
    super(2, completion);
    this.error = error;
  }

  public final Exception error;

  @Override
  public final V4.d_2 d(V4.d_2 completion, Object value) {
    return new ReportErrorCoroutine(error, completion);
  }

  @Override
  public final Object g(Object $result) {
    e_2.b0($result);
    // The exception's toString, including its class name, becomes the error message.
    EventSinkHandler.sendError(error.toString());
    return S4.i_2.a;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    q5.s_2 coroutineScope = (q5.s_2) scope;
    ReportErrorCoroutine coroutine =
        (ReportErrorCoroutine) d((V4.d_2) completion, coroutineScope);
    S4.i_2 unit = S4.i_2.a;
    coroutine.g(unit);
    return unit;
  }

}
