package app.fileselect;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import channels.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerScribeTest {
    @Test
    public void scribeCallsReachThePluginTheChannelHolds() {
        input.InputConnectionHolder channel = new input.InputConnectionHolder();
        MultiHandler handler = new MultiHandler(0, channel);
        MultiHandlerCallbacksTest.Recorder r = new MultiHandlerCallbacksTest.Recorder();
        handler.onMethodCall(new MethodCall("Scribe.isFeatureAvailable", null), r);
        assertTrue(r.calls.isEmpty());
        Context ctx = RuntimeEnvironment.getApplication();
        new app.core.TaggedHolder(new View(ctx), ctx.getSystemService(InputMethodManager.class), channel);
        for (String m : new String[] {"Scribe.isFeatureAvailable", "Scribe.isStylusHandwritingAvailable", "Scribe.startStylusHandwriting", "Scribe.other"}) {
            handler.onMethodCall(new MethodCall(m, null), r);
        }
        assertEquals(Arrays.asList("success:false", "success:false", "success:null", "notImplemented"), r.calls);
    }
}
