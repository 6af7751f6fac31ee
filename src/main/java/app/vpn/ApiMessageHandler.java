package app.vpn;

import java.util.List;

import unnamed.PendingCall;

/**
 * Runs one TmAndroidApi method for a message from Dart: 0 prepare, 1 start, 2 stop, 3 getStatus,
 * 4 config; the reply is wrapped as Pigeon does.
 */
public final class ApiMessageHandler implements k1.g.Handler {
  public ApiMessageHandler(TmAndroidApi api, int method) {
    this.api = api;
    this.method = method;
  }

  public final TmAndroidApi api;

  public final int method;

  @Override
  public final void onMessage(Object message, C4.c_2 reply) {
    List<?> args = (List<?>) message;
    try {
      switch (method) {
        case 0:
          api.prepare(new PendingCall(reply));
          return;
        case 1:
          api.start((byte[]) args.get(0));
          reply.g(PigeonUtils.wrapResult(null));
          return;
        case 2:
          api.stop();
          reply.g(PigeonUtils.wrapResult(null));
          return;
        case 3:
          reply.g(PigeonUtils.wrapResult((long) api.getStatus().ordinal()));
          return;
        default:
          reply.g(PigeonUtils.wrapResult(api.config()));
      }
    } catch (Throwable exception) {
      reply.g(PigeonUtils.wrapError(exception));
    }
  }
}
