package app.runtime;

import android.graphics.Color;

/** sRGB helpers: linear channels, the sRGB to XYZ matrix, and greys of a given L*. */
public final class ColorMath {
    /** sRGB to XYZ (row 1 gives Y). */
    public static final float[][] whitePoints = {
        {0.41233894f, 0.35762063f, 0.18051042f},
        {0.2126f, 0.7152f, 0.0722f},
        {0.01932141f, 0.11916382f, 0.9503448f}};

    /** A 0..255 channel as linear light in 0..100. */
    public static float linearize(int channel) {
        // E.g. channel 128 is 0.502, above 0.04045, so it takes the power curve: about 21.6.
        float normalized = channel / 255.0f;
        return normalized <= 0.04045f ? normalized / 12.92f * 100.0f
                : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** The grey with the given L*: black below 1, white above 99. */
    public static int lightnessToArgb(float lStar) {
        // The ends are fixed, so L* below 1 or above 99 skips the conversion.
        if (lStar < 1.0f) {
            return 0xFF000000;
        } else if (lStar > 99.0f) {
            return 0xFFFFFFFF;
        }
        float e = 216.0f / 24389.0f;
        float kappa = 24389.0f / 27.0f;
        float fy = (lStar + 16.0f) / 116.0f;
        float cube = fy * fy * fy;
        float y = lStar > 8.0f ? cube : lStar / kappa;
        float xz = cube > e ? cube : (116.0f * fy - 16.0f) / kappa;
        float[] white = ColorSpaceUtils.whitePoint;
        // A grey takes the D65 white, with X and Z both scaled by xz.
        return xyzToArgb(xz * white[0], y * white[1], xz * white[2]);
    }

    /**
     * Expects XYZ on the 0..100 scale. The /100 brings it to 0..1 before gamma.
     */
    static int xyzToArgb(double x, double y, double z) {
        return Color.rgb(
                toChannel((x * 3.2406 + y * -1.5372 + z * -0.4986) / 100.0),
                toChannel((x * -0.9689 + y * 1.8758 + z * 0.0415) / 100.0),
                toChannel((x * 0.0557 + y * -0.2040 + z * 1.0570) / 100.0));
    }

    private static int toChannel(double linear) {
        // The inverse of linearize on a 0..1 scale. The clamp catches values outside sRGB.
        double v = linear > 0.0031308 ? 1.055 * Math.pow(linear, 1 / 2.4) - 0.055 : 12.92 * linear;
        return Math.max(0, Math.min(255, (int) Math.round(v * 255.0)));
    }
}
