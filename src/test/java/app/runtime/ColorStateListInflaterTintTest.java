package app.runtime;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import monster.nunu.tm_android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies real Resources, so R.color.tint_selector is parsed from its XML.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorStateListInflaterTintTest {
    /**
     * Each enabled item needs this in the state set. An empty set falls through to the disabled
     * item.
     */
    private static final int ENABLED = android.R.attr.state_enabled;

    @Test
    public void inflatesSelectorWithAlphaAndLStar() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // No theme is passed, so the selector's colours must not need theme attributes.
        ColorStateList list = ColorStateListInflater.createFromXml(resources, resources.getXml(R.color.tint_selector), null);
        // Disabled: alpha 0.5 rounds 255 to 128.
        assertEquals(0x80112233, list.getColorForState(new int[0], 0));
        // Pressed: the same hue moved to L* 50.
        assertEquals(0xFF8752FF, list.getColorForState(new int[] {ENABLED, android.R.attr.state_pressed}, 0));
        // Focused: L* 150 is out of range, so only the alpha changes.
        assertEquals(0x802196F3, list.getColorForState(new int[] {ENABLED, android.R.attr.state_focused}, 0));
        // Otherwise the nested selector's grey has no chroma: a grey of L* 20 is used.
        assertEquals(0xFF303030, list.getColorForState(new int[] {ENABLED}, 0));
    }

    @Test
    public void defaultViewingConditionsUseMidGreyBackground() {
        ColorViewingConditions vc = ColorViewingConditions.DEFAULT;
        // The tolerances are tight, so any change to how the defaults are derived fails here.
        assertEquals(0.18418652f, vc.adaptingLuminance, 1e-6f);
        assertEquals(29.981f, vc.achromaticResponse, 1e-3f);
        assertEquals(0.38848147f, vc.fl, 1e-6f);
        assertEquals(1.9091696f, vc.zFactor, 1e-6f);
        assertEquals(0.9339605f, vc.rgbD[2], 1e-6f);
    }
}
