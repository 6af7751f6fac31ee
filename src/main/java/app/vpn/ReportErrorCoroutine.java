/*
 * Suspend lambda that reports an exception's text to the Flutter event stream as a STATUS error.
 * create copies the captured error into a new instance for the given continuation, and invoke runs
 * that copy's body at once with Unit, so nothing suspends.
 */
package app.vpn;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReportErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public ReportErrorCoroutine(Exception error, Continuation completion) {
    super(2, completion);
    this.error = error;
  }

  public final Exception error;

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new ReportErrorCoroutine(error, completion);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    // Rethrows a failure carried by the resumed result before reporting.
    ResultKt.throwOnFailure($result);
    // toString gives the class and message, e.g. java.io.IOException: closed.
    EventSinkHandler.sendError(error.toString());
    return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    ReportErrorCoroutine coroutine =
        (ReportErrorCoroutine) create(coroutineScope, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

}
