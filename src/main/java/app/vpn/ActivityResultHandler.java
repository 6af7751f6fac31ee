package app.vpn;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import unnamed.PendingCall;

/**
 * Completes a pending call with the outcome of an activity result.
 */
public final class ActivityResultHandler implements C4.r_2 {
  public ActivityResultHandler(final PendingCall pending, final Ref.ObjectRef resultHolder,
      final TmAndroidApi activityBinding) {
    this.pending = pending;
    this.resultHolder = resultHolder;
    this.activityBinding = activityBinding;
  }

  public final PendingCall pending;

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
    C4.c_2 result = pending.reply;
    Throwable exception = null;
    if (exception != null) {
      result.g(PigeonUtils.wrapError(exception));
    } else {
      result.g(PigeonUtils.wrapResult(granted));
    }
    // the listener unregisters itself once the result has been delivered
    C4.r_2 listener = (C4.r_2) resultHolder.element;
    // Removal requires the activity binding, and a null binding throws.
    if (listener != null) {
      z4.b_2 binding = activityBinding.binding;
      if (binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("activityBinding");
        throw null;
      }
      ((J1.n_2) binding).n(listener);
    }
    // Claims the consent request's result.
    return true;
  }

}
