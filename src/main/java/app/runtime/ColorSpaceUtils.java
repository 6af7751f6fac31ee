package app.runtime;

/** CAM16 constants: the D65 white, XYZ to CAM16 RGB, and the background Y. */
public final class ColorSpaceUtils {
    /**
     * D65 white with Y normalized to 100. X and Z are on the same scale.
     */
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    public static final float[][] rgbMatrix = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f}};

    /** Y of a mid-grey background: the Y of L* 50, about 18.42. */
    public static float backgroundY() {
        // (50 + 16) / 116 = 0.569, and 0.569 cubed × 100 ≈ 18.42.
        return (float) Math.pow(66.0 / 116.0, 3.0) * 100.0f;
    }
}
