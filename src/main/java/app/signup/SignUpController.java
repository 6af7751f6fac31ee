package app.signup;

import app.result.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

/** Credential UI controller; its callback must be set before it is read. */
public final class SignUpController {
    public ResultCallback callback;

    /**
     * Throws UninitializedPropertyAccessException instead of returning null while callback is
     * unset.
     */
    public ResultCallback getCallback() {
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
        }
        return callback;
    }
}
