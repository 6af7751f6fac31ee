package analytics;

import static org.junit.Assert.*;

import android.content.Intent;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.InputConnection;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigSourceRolesTest {
    public static class Model extends ViewModel {}

    public static class NoDefault extends ViewModel {
        public NoDefault(int x) {}
    }

    @Test
    public void detectFrameworkMapsNamesAndFallsBack() {
        assertNull(ConfigSource.detectFramework(""));
        assertEquals(frameworks.Framework.REACT_NATIVE, ConfigSource.detectFramework("React_Native"));
        assertEquals(frameworks.Framework.FLUTTER, ConfigSource.detectFramework("FLUTTER"));
        assertEquals(frameworks.Framework.NATIVE_OR_OTHERS, ConfigSource.detectFramework("cordova"));
    }

    @Test
    public void credentialTypesMapToErrorClassesWithMessage() {
        assertTrue(ConfigSource.createCredentialException("GET_CANCELED_TAG", "m") instanceof errors.CanceledError);
        assertTrue(ConfigSource.createCredentialException("GET_INTERRUPTED", "m") instanceof errors.InterruptedError);
        assertTrue(ConfigSource.createCredentialException("GET_NO_CREDENTIALS", "m") instanceof errors.NoCredentialsError);
        assertTrue(ConfigSource.createCredentialException(null, "m") instanceof errors.UnknownCredentialError);
        errors.ErrorType other = ConfigSource.createCredentialException("GET_OTHER", "why");
        assertTrue(other instanceof errors.UnknownCredentialError);
        assertEquals("why", other.getMessage());
    }

    @Test
    public void factoryBuildsByClassAndKClassAndFailsWithoutNoArgConstructor() {
        ConfigSource factory = new ConfigSource(0);
        assertTrue(factory.create(Model.class) instanceof Model);
        assertTrue(factory.create(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Model.class), null) instanceof Model);
        try {
            factory.create(NoDefault.class, null);
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Cannot create an instance of"));
        }
    }

    @Test
    public void throwUncheckedRethrowsTheSameCause() {
        errors.HandledException cause = new errors.HandledException();
        try {
            new ConfigSource(0).throwUnchecked(cause);
            fail();
        } catch (Throwable t) {
            assertSame(cause, t);
        }
    }

    @Test
    public void resultReceiverReportsFailureAndActivityResult() {
        List<Object[]> got = new ArrayList<>();
        ResultReceiver rr = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                got.add(new Object[] {code, data});
            }
        };
        ConfigSource.sendFailure(rr, "GET_INTERRUPTED", "busy");
        Intent intent = new Intent("x");
        ConfigSource.sendActivityResult(rr, 7, -1, intent);
        Bundle failure = (Bundle) got.get(0)[1];
        assertEquals(Integer.MAX_VALUE, got.get(0)[0]);
        assertTrue(failure.getBoolean("FAILURE_RESPONSE"));
        assertEquals("GET_INTERRUPTED", failure.getString("EXCEPTION_TYPE"));
        assertEquals("busy", failure.getString("EXCEPTION_MESSAGE"));
        Bundle ok = (Bundle) got.get(1)[1];
        assertEquals(-1, got.get(1)[0]);
        assertFalse(ok.getBoolean("FAILURE_RESPONSE", true));
        assertEquals(7, ok.getInt("ACTIVITY_REQUEST_CODE"));
        assertSame(intent, ok.getParcelable("RESULT_DATA"));
        try {
            ConfigSource.sendFailure(rr, null, null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void deleteAroundCursorRemovesWholeEmojiSpansInOneBatch() {
        List<String> batch = new ArrayList<>();
        InputConnection ic = (InputConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {InputConnection.class},
                (p, m, a) -> { batch.add(m.getName()); return m.getReturnType() == boolean.class ? Boolean.TRUE : null; });
        SpannableStringBuilder text = new SpannableStringBuilder("a\uD83D\uDE00b");
        text.setSpan(new emoji.EmojiSpan(), 1, 3, 33);
        Selection.setSelection(text, 3);
        assertTrue(ConfigSource.deleteSurroundingText(ic, text, 1, 0, false));
        assertEquals("ab", text.toString());
        assertEquals(Arrays.asList("beginBatchEdit", "endBatchEdit"), batch);
        Selection.setSelection(text, 1);
        assertFalse(ConfigSource.deleteSurroundingText(ic, text, 1, 1, true));
        SpannableStringBuilder broken = new SpannableStringBuilder("x\uDE00\uD83D\uDE00");
        broken.setSpan(new emoji.EmojiSpan(), 2, 4, 33);
        Selection.setSelection(broken, 2);
        assertFalse(ConfigSource.deleteSurroundingText(ic, broken, 1, 0, true));
        assertTrue(ConfigSource.deleteSurroundingText(ic, broken, 0, 1, true));
        assertEquals("x\uDE00", broken.toString());
        Selection.setSelection(broken, 0, 1);
        assertFalse(ConfigSource.deleteSurroundingText(ic, broken, 1, 1, false));
    }

    @Test
    public void flagProvidersReadTheirBooleanFlag() {
        for (ConfigSource s : new ConfigSource[] {ConfigSource.PRIMARY, ConfigSource.SECONDARY, ConfigSource.TERTIARY, ConfigSource.QUATERNARY}) {
            assertEquals(Boolean.FALSE, s.getFlagValue());
        }
        assertTrue(FlagRegistry.flags.contains(Flags.SESSION_ELAPSED_REALTIME));
    }
}
