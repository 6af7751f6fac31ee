/*
 * Tests ConfigFlags: its providers return each flag's default in its own type, and buildComponents
 * wraps named components with a tracing factory while keeping the rest.
 */
package app.measurement.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import components.ComponentSpec;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tracing.NamedComponentFactory;

@RunWith(RobolectricTestRunner.class)
public class ConfigFlagsTest {
    @Test
    public void providersReadTheirFlagInItsType() {
        assertEquals(600000L, ConfigFlags.sgtmRetryInterval.getValue());
        assertEquals(100000, ConfigFlags.maxStoredEventsPerApp.getValue());
        assertEquals("https://app-measurement.com/a", ConfigFlags.uploadUrl.getValue());
        assertEquals(86400000L, ConfigFlags.sampleFallback.getFlagValue());
        // This resolve call gives null even though the second argument names an existing flag.
        assertNull(ConfigFlags.sampleFallback.resolve("app", "measurement.upload.url"));
        assertEquals("12", ConfigFlags.toCharSequence(12));
    }

    @Test
    public void namedComponentsGetATracingFactory() {
        ComponentSpec.Factory factory = container -> "made from " + container;
        ComponentSpec named = new ComponentSpec("fire-analytics", Collections.emptySet(), Collections.emptySet(), 1, 0, factory, Collections.emptySet());
        ComponentSpec unnamed = new ComponentSpec(null, Collections.emptySet(), Collections.emptySet(), 0, 0, factory, Collections.emptySet());
        List original = Arrays.asList(named, unnamed);
        // The named component is rebuilt with a NamedComponentFactory that still delegates and
        // keeps instantiation 1; the unnamed one is passed through as the same object, and the
        // source list is left unchanged.
        List built = new ConfigFlags(7).buildComponents(() -> original);
        ComponentSpec rebuilt = (ComponentSpec) built.get(0);
        assertTrue(rebuilt.factory instanceof NamedComponentFactory);
        assertEquals(1, rebuilt.instantiation);
        assertEquals("made from c", rebuilt.factory.create("c"));
        assertSame(unnamed, built.get(1));
        assertSame(named, original.get(0));
    }
}
