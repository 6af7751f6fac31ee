/*
 * Runs the TmAndroidApi method selected by the method index, which is fixed at construction, for a
 * message from Dart. Synchronous calls reply at once with a wrapped result. Any Throwable,
 * including a failed cast of the arguments, becomes a wrapped error reply.
 */
package app.vpn;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import unnamed.PendingCall;

/**
 * Runs one TmAndroidApi method for a message from Dart: 0 prepare, 1 start, 2 stop, 3 getStatus,
 * 4 config; the reply is wrapped as Pigeon does.
 */
public final class ApiMessageHandler implements BasicMessageChannel.MessageHandler {
  public ApiMessageHandler(TmAndroidApi api, int method) {
    this.api = api;
    this.method = method;
  }

  public final TmAndroidApi api;

  public final int method;

  @Override
  public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
    List<?> args = (List<?>) message;
    try {
      switch (method) {
        case 0:
          // prepare receives the reply inside a PendingCall and answers later itself, so no reply
          // is sent here.
          api.prepare(new PendingCall(reply));
          return;
        case 1:
          api.start((byte[]) args.get(0));
          reply.reply(PigeonUtils.wrapResult(null));
          return;
        case 2:
          api.stop();
          reply.reply(PigeonUtils.wrapResult(null));
          return;
        case 3:
          // The status enum is sent as its ordinal, widened to long.
          reply.reply(PigeonUtils.wrapResult((long) api.getStatus().ordinal()));
          return;
        default:
          reply.reply(PigeonUtils.wrapResult(api.config()));
      }
    } catch (Throwable exception) {
      reply.reply(PigeonUtils.wrapError(exception));
    }
  }
}
