/*
 * Turns the result of the consent activity into a boolean reply on a pending message-channel call,
 * then detaches itself from the activity. resultHolder carries the listener instance so this
 * handler can remove exactly what was registered, and activityBinding supplies the
 * ActivityPluginBinding, which has to be set before a result can be handled.
 */
package app.vpn;

import android.app.Activity;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.PluginRegistry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import unnamed.PendingCall;

public final class ActivityResultHandler implements PluginRegistry.ActivityResultListener {
  public ActivityResultHandler(final PendingCall pending, final Ref.ObjectRef resultHolder,
      final TmAndroidApi activityBinding) {
    this.pending = pending;
    this.resultHolder = resultHolder;
    this.activityBinding = activityBinding;
  }

  /**
   * Owns the reply for the call that launched the consent activity; it is answered from
   * onActivityResult.
   */
  public final PendingCall pending;

  /**
   * Cell holding the registered listener; when it is empty, the removal step is skipped.
   */
  public final Ref.ObjectRef resultHolder;

  public final TmAndroidApi activityBinding;

  @Override
  public final boolean onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    // Only the consent request (code 0) is answered, granted with RESULT_OK; another request's
    // result is left to its own listener.
    if (requestCode != 0) {
      return false;
    }
    final boolean granted = resultCode == Activity.RESULT_OK;
    // RESULT_OK replies true; any other code, such as RESULT_CANCELED, replies false.
    BasicMessageChannel.Reply result = pending.reply;
    Throwable exception = null;
    if (exception != null) {
      result.reply(PigeonUtils.wrapError(exception));
    } else {
      result.reply(PigeonUtils.wrapResult(granted));
    }
    // the listener unregisters itself once the result has been delivered
    PluginRegistry.ActivityResultListener listener = (PluginRegistry.ActivityResultListener) resultHolder.element;
    if (listener != null) {
      ActivityPluginBinding binding = activityBinding.binding;
      if (binding == null) {
        // An unset binding throws Kotlin's uninitialized-property error, after the reply has
        // already gone out.
        Intrinsics.throwUninitializedPropertyAccessException("activityBinding");
        throw null;
      }
      binding.removeActivityResultListener(listener);
    }
    // Claims the consent request's result.
    return true;
  }

}
