/*
 * Collects small adapters behind one class. Four shared instances, told apart by kind, each read a
 * different boolean flag through getFlagValue for CachedFlag. Static helpers map framework names
 * and credential error types, delete text around the cursor while keeping emoji spans and
 * surrogate pairs whole, and report results through a ResultReceiver. Every create overload ends
 * in ViewModelFactory.newInstance, and throwUnchecked rethrows its cause without wrapping it.
 */
package analytics;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.Selection;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.h2_2;
import com.google.android.gms.internal.measurement.i2_2;

import java.util.Locale;

import errors.CanceledError;
import errors.ErrorType;
import errors.InterruptedError;
import errors.NoCredentialsError;
import errors.UnknownCredentialError;
import emoji.EmojiSpan;
import errors.ErrorHandler;
import errors.HandledException;
import frameworks.Framework;
import android.view.inputmethod.InputConnection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.JvmClassMappingKt;
import text.CustomSequence;
import viewmodel.CreationExtras;
import viewmodels.ViewModelFactory;
import viewstate.ViewState;
import viewstate.ViewStateCallback;

public class ConfigSource implements FlagProvider, ViewModelProvider.Factory, ErrorHandler, ViewStateCallback {
    public static ConfigSource pendingInstance;
    public static volatile ConfigSource lastInstance;
    public static ConfigSource defaultInstance;
    /**
     * Each shared instance is fixed to one kind, and getFlagValue picks its branch from that kind.
     */
    public static final ConfigSource PRIMARY = new ConfigSource(0);
    public static final ConfigSource SECONDARY = new ConfigSource(1);
    public static final ConfigSource TERTIARY = new ConfigSource(2);
    public static final ConfigSource QUATERNARY = new ConfigSource(3);
    /**
     * Only 0, 1 and 2 have their own branch in getFlagValue; 3 and any other value take the
     * default branch.
     */
    public final int kind;

    public ConfigSource(int kind) {
        this.kind = kind;
    }

    public static Framework detectFramework(String str) {
        // An empty string gives null rather than NATIVE_OR_OTHERS, so callers can tell a missing
        // name from an unknown one.
        if (str.length() == 0) {
            return null;
        }
        // Lowercasing with Locale.ROOT makes "Flutter" and "FLUTTER" both match "flutter",
        // whatever the device locale.
        String strToLowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(strToLowerCase, "toLowerCase(...)");
        switch (strToLowerCase) {
            case "react_native":
                return Framework.REACT_NATIVE;
            case "flutter":
                return Framework.FLUTTER;
            case "ionic":
                return Framework.IONIC;
            case "xamarin":
                return Framework.XAMARIN;
            default:
                break;
        }
        return Framework.NATIVE_OR_OTHERS;
    }

    /**
     * A null or unlisted type gives UnknownCredentialError. The message is passed through
     * unchanged in every case.
     */
    public static ErrorType createCredentialException(String str, String str2) {
        if (str != null) {
            // Matching here is exact and case-sensitive, unlike detectFramework, so
            // "get_canceled_tag" falls through to UnknownCredentialError.
            switch (str) {
                case "GET_CANCELED_TAG":
                    return new CanceledError(str2);
                case "GET_INTERRUPTED":
                    return new InterruptedError(str2);
                case "GET_NO_CREDENTIALS":
                    return new NoCredentialsError(str2);
                default:
                    break;
            }
        }
        return new UnknownCredentialError(str2);
    }

    /**
     * Deletes text around a collapsed selection; any emoji span touched by the range is removed whole.
     * With {@code inCodePoints} the lengths count code points and a broken surrogate pair aborts the deletion.
     */
    public static boolean deleteSurroundingText(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        // A null editable or a negative length returns false and leaves the text untouched.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed cursor is handled; a selection that spans text, or a missing
            // selection, returns false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                if (inCodePoints) {
                    int remaining = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    // Walk backwards over code points; selectionStart becomes -1 on an unpaired surrogate.
                    findStart: {
                        // Walking back over text "a😀b" (high surrogate at 1, low at 2) from cursor
                        // 3 with one code point: index 2 is a low surrogate, so a high one is
                        // expected, index 1 supplies it, remaining drops to 0 and selectionStart
                        // ends at 1. Running past index 0 clamps to 0 when fewer code points exist
                        // than were asked for.
                        if (selectionStart >= 0 && textLength >= selectionStart && remaining >= 0) {
                            invalidStart: while (true) {
                                boolean expectHighSurrogate = false;
                                while (true) {
                                    if (remaining == 0) {
                                        break findStart;
                                    }
                                    if (--selectionStart < 0) {
                                        if (expectHighSurrogate) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (expectHighSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remaining--;
                                        continue;
                                    }
                                    // A high surrogate met first going backwards has no low half
                                    // after it, so the pair is broken and the deletion aborts.
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    expectHighSurrogate = true;
                                }
                            }
                        }
                        selectionStart = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    // Walk forwards over code points; end becomes -1 on an unpaired surrogate.
                    findEnd: {
                        // Going forward from cursor 1 in the same "a😀b" with one code point: index
                        // 1 is a high surrogate, so selectionEnd moves to 2 and a low one is
                        // expected, index 2 supplies it, and end becomes 3. Reaching the text end
                        // first leaves end at the text length.
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd: while (true) {
                                boolean expectLowSurrogate = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break findEnd;
                                    }
                                    if (selectionEnd >= end) {
                                        if (expectLowSurrogate) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (expectLowSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // A low surrogate met first going forwards has no high half
                                    // before it, so the pair is broken and the deletion aborts.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    selectionEnd++;
                                    expectLowSurrogate = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    if (selectionStart == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // Lengths count chars here, so the range is only clamped to [0, length] and
                    // may cut a surrogate pair; the emoji widening below still keeps spans whole.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Nothing is deleted unless at least one EmojiSpan overlaps the range; without one
                // the method returns false.
                EmojiSpan[] spans = editable.getSpans(selectionStart, end, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Each overlapping span widens the range to cover it whole, so a range of
                        // [3,4) with a span at [2,6) becomes [2,6).
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // Clamping again keeps the widened bounds inside the text before delete is
                    // called.
                    int deleteStart = Math.max(selectionStart, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // Wrapping the delete in a batch edit makes the input connection see it as a
                    // single change.
                    inputConnection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    inputConnection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both non-null checks throw at once if the receiver or errMsg is null; exceptionType is not
     * checked.
     */
    public static void sendFailure(ResultReceiver resultReceiver, String exceptionType, String errMsg) {
        Intrinsics.checkNotNullParameter(resultReceiver, "<this>");
        Intrinsics.checkNotNullParameter(errMsg, "errMsg");
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", true);
        bundle.putString("EXCEPTION_TYPE", exceptionType);
        bundle.putString("EXCEPTION_MESSAGE", errMsg);
        // Integer.MAX_VALUE is used as the result code instead of an activity result code, and the
        // FAILURE_RESPONSE flag set to true also marks the bundle as a failure.
        resultReceiver.send(Integer.MAX_VALUE, bundle);
    }

    /**
     * The activity's resultCode becomes the receiver's result code, while the request code and the
     * intent travel in the bundle with FAILURE_RESPONSE set to false; the intent is not checked
     * for null.
     */
    public static void sendActivityResult(ResultReceiver resultReceiver, int requestCode, int resultCode, Intent intent) {
        Intrinsics.checkNotNullParameter(resultReceiver, "<this>");
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", false);
        bundle.putInt("ACTIVITY_REQUEST_CODE", requestCode);
        bundle.putParcelable("RESULT_DATA", intent);
        resultReceiver.send(resultCode, bundle);
    }

    @Override
    public Object getFlagValue() {
        // Each branch reads a Boolean from a different holder's get() and returns it boxed as a
        // new Boolean object.
        switch (this.kind) {
            case 0:
                {
                    com.google.android.gms.internal.measurement.F1_2 flags = (com.google.android.gms.internal.measurement.F1_2) com.google.android.gms.internal.measurement.E1_2.y.x.x;
                    boolean booleanValue = (Boolean) com.google.android.gms.internal.measurement.G1_2.b.get();
                    return new Boolean(booleanValue);
                }
            case 1:
                {
                    com.google.android.gms.internal.measurement.M1_2 flags = (com.google.android.gms.internal.measurement.M1_2) com.google.android.gms.internal.measurement.K1_2.y.x.x;
                    boolean booleanValue = (Boolean) com.google.android.gms.internal.measurement.N1_2.a.get();
                    return new Boolean(booleanValue);
                }
            case 2:
                {
                    b2_2 flags = (b2_2) a2_2.y.x.x;
                    boolean booleanValue = (Boolean) c2_2.a.get();
                    return new Boolean(booleanValue);
                }
            default:
                {
                    h2_2 flags = (h2_2) g2_2.y.x.x;
                    boolean booleanValue = (Boolean) i2_2.a.get();
                    return new Boolean(booleanValue);
                }
        }
    }

    @Override
    public void onStateChanged(ViewState viewState, boolean isSuggestion) {}

    @Override
    public ViewModel create(Class modelClass) {
        // Every create overload ends here, so the extras passed to the others are ignored.
        return ViewModelFactory.newInstance(modelClass);
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }

    @Override
    public Object throwUnchecked(HandledException cause) {
        // This never returns normally; the cause is thrown unchanged, with no wrapping, and the
        // declared return type only satisfies the interface.
        throw ConfigSource.<RuntimeException>sneakyThrow(cause);
    }

    @Override
    public boolean isSupported(ViewState viewState) {
        return false;
    }

    @Override
    public ViewModel create(KClass modelClass, CreationExtras extras) {
        // The KClass is turned into its Java class and then follows the same path as the Class
        // overloads.
        return create(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }

    public void populateAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo, io.flutter.view.n_2 flutterInfo) {}

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when packageManager has no package by that name.
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    public boolean isCustomSequence(CharSequence charSequence) {
        // Returns false for null, since instanceof never matches null.
        return charSequence instanceof CustomSequence;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception leaves the method without a
        // throws clause; the RuntimeException return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
