/*
 * Checks the roles ConfigSource plays by kind number and through its static helpers. These are
 * which server flag each kind reads, package signatures, custom-sequence detection and framework
 * names. It also covers credential error codes, view model creation, rethrowing, emoji-aware
 * deletion and result receiver bundles.
 */
package analytics;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.gms.internal.measurement.N1_2;
import com.google.android.gms.internal.measurement.c2_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.i2_2;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigSourceRolesTest {
    public static class Model extends androidx.lifecycle.ViewModel {}

    /**
     * Has no no-arg constructor, so the factory must fail on it.
     */
    public static class NoDefault extends androidx.lifecycle.ViewModel {
        public NoDefault(int x) {}
    }

    @Test
    public void eachKindReadsItsOwnFlagAndTheRestReadTheLast() throws Exception {
        // One flag each for kinds 0 to 3; kind 4 is expected to read the same flag as kind 3.
        e1_2[] flags = {G1_2.b, N1_2.a, c2_2.a, i2_2.a};
        // set one flag at a time, as the server would
        Field value = e1_2.class.getDeclaredField("value");
        // The value field is private, so reflection is needed to flip it.
        value.setAccessible(true);
        try {
            for (int i = 0; i < 4; i++) {
                value.set(flags[i], true);
                List<Object> got = new ArrayList<>();
                for (int kind = 0; kind < 5; kind++) got.add(new ConfigSource(kind).getFlagValue());
                // With flag i set, only kind i sees true, and kind 4 follows kind 3; for example,
                // i = 3 gives false, false, false, true, true.
                assertEquals(Arrays.asList(i == 0, i == 1, i == 2, i == 3, i == 3), got);
                value.set(flags[i], false);
            }
        } finally {
            // The flags are static, so every one is reset even when an assertion fails, to keep
            // other tests unaffected.
            for (Object flag : flags) value.set(flag, false);
        }
    }

    @Test
    public void signaturesComeFromThePackageAndOnlyCustomSequencesAreCustom() throws Exception {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "signed.pkg";
        pkg.signatures = new Signature[] {new Signature("cafe")};
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Robolectric's shadow package manager registers the package so that getSignatures can
        // find it by name.
        org.robolectric.Shadows.shadowOf(pm).installPackage(pkg);
        assertArrayEquals(pkg.signatures, new ConfigSource(0).getSignatures(pm, "signed.pkg"));
        // An uninstalled package comes back as NameNotFoundException rather than null.
        assertThrows(PackageManager.NameNotFoundException.class, () -> new ConfigSource(0).getSignatures(pm, "missing.pkg"));
        // An anonymous CustomSequence counts as custom, while a plain String does not.
        text.CustomSequence custom = new text.CustomSequence() {
            public int length() { return 0; }
            public char charAt(int i) { return 0; }
            public CharSequence subSequence(int s, int e) { return this; }
        };
        assertTrue(new ConfigSource(0).isCustomSequence(custom));
        assertFalse(new ConfigSource(0).isCustomSequence("plain"));
    }

    @Test
    public void detectFrameworkMapsNamesAndFallsBack() {
        // An empty name yields null, "React_Native" maps to REACT_NATIVE, and an unrecognized name
        // falls back to NATIVE_OR_OTHERS.
        assertNull(ConfigSource.detectFramework(""));
        assertEquals(frameworks.Framework.REACT_NATIVE, ConfigSource.detectFramework("React_Native"));
        assertEquals(frameworks.Framework.NATIVE_OR_OTHERS, ConfigSource.detectFramework("cordova"));
    }

    @Test
    public void credentialTypesReachSignInAsTheirErrorCodes() {
        List<Object> got = new ArrayList<>();
        // The sign-in callback records each error as code:message, so the order of the mapped
        // credential types can be compared.
        app.core.TaggedHolder signIn = new app.core.TaggedHolder((kotlin.jvm.functions.Function1<Object, Object>) o -> {
            auth.AuthError e = (auth.AuthError) ((outcomes.Outcome) o).value;
            return got.add(e.code + ":" + e.message);
        }, 0, null);
        // A null type and an unrecognized type both end up as UNKNOWN.
        for (String type : new String[] {"GET_CANCELED_TAG", "GET_INTERRUPTED", "GET_NO_CREDENTIALS", null, "GET_OTHER"}) {
            signIn.onError(ConfigSource.createCredentialException(type, "m"));
        }
        assertEquals(Arrays.asList("CANCELED:m", "INTERRUPTED:m", "NO_CREDENTIAL:m", "UNKNOWN:m", "UNKNOWN:m"), got);
    }

    @Test
    public void factoryBuildsByClassAndKClassAndFailsWithoutNoArgConstructor() {
        ConfigSource factory = new ConfigSource(0);
        // Creation works from a Kotlin class as well as from a Java class.
        assertTrue(factory.create(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Model.class), null) instanceof Model);
        // Without a no-arg constructor the factory throws a RuntimeException whose message starts
        // with "Cannot create an instance of".
        assertTrue(assertThrows(RuntimeException.class, () -> factory.create(NoDefault.class, null)).getMessage().startsWith("Cannot create an instance of"));
    }

    @Test
    public void throwUncheckedRethrowsTheSameCause() {
        errors.HandledException cause = new errors.HandledException();
        // The very same throwable must come back, not a wrapper around it.
        assertSame(cause, assertThrows(Throwable.class, () -> new ConfigSource(0).throwUnchecked(cause)));
    }

    @Test
    public void deleteAroundCursorRemovesWholeEmojiSpansInOneBatch() {
        List<String> batch = new ArrayList<>();
        InputConnection ic = (InputConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {InputConnection.class},
                (p, m, a) -> { batch.add(m.getName()); return Boolean.TRUE; });
        // The surrogate pair at indices 1 and 2 is covered by one emoji span, and the cursor sits
        // after it at 3.
        SpannableStringBuilder text = new SpannableStringBuilder("a\uD83D\uDE00b");
        text.setSpan(new emoji.EmojiSpan(new emoji.EmojiMetadata(0)), 1, 3, 33);
        Selection.setSelection(text, 3);
        // Deleting one character before the cursor removes the whole two-char span, leaving "ab",
        // inside a single begin/end batch edit on the connection.
        assertTrue(ConfigSource.deleteSurroundingText(ic, text, 1, 0, false));
        assertEquals("ab", text.toString());
        assertEquals(Arrays.asList("beginBatchEdit", "endBatchEdit"), batch);
        Selection.setSelection(text, 1);
        // Once the emoji is gone, the text "ab" has no span by the cursor and the call reports
        // false.
        assertFalse(ConfigSource.deleteSurroundingText(ic, text, 1, 1, true));
        // A stray low surrogate before the spanned pair makes a malformed string. Deleting
        // backward from index 2 reports false. Deleting forward removes the pair and leaves "x"
        // plus the stray surrogate.
        SpannableStringBuilder broken = new SpannableStringBuilder("x\uDE00\uD83D\uDE00");
        broken.setSpan(new emoji.EmojiSpan(new emoji.EmojiMetadata(0)), 2, 4, 33);
        Selection.setSelection(broken, 2);
        assertFalse(ConfigSource.deleteSurroundingText(ic, broken, 1, 0, true));
        assertTrue(ConfigSource.deleteSurroundingText(ic, broken, 0, 1, true));
        assertEquals("x\uDE00", broken.toString());
    }

    @Test
    public void resultReceiverGetsFailureAndActivityResult() {
        List<Object> got = new ArrayList<>();
        // Collects the result code and the bundle extras from each send, in the order they arrive.
        ResultReceiver rr = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle b) {
                got.addAll(Arrays.asList(code, b.getBoolean("FAILURE_RESPONSE"), b.get("EXCEPTION_TYPE"), b.get("EXCEPTION_MESSAGE"), b.get("ACTIVITY_REQUEST_CODE")));
            }
        };
        ConfigSource.sendFailure(rr, "GET_INTERRUPTED", "busy");
        ConfigSource.sendActivityResult(rr, 7, -1, new Intent());
        // The failure arrives with code Integer.MAX_VALUE and no request code. The activity result
        // arrives with code -1, FAILURE_RESPONSE false, no exception fields and request code 7.
        assertEquals(Arrays.asList(Integer.MAX_VALUE, true, "GET_INTERRUPTED", "busy", null, -1, false, null, null, 7), got);
        // A null exception type makes sendFailure throw NullPointerException.
        assertThrows(NullPointerException.class, () -> ConfigSource.sendFailure(rr, null, null));
    }
}
