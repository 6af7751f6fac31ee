/*
 * Converts sRGB colours to CAM16 appearance values and back. fromArgb linearizes the channels,
 * moves them to XYZ and adapts them to the default viewing conditions. It then derives hue,
 * lightness J and chroma and hands them to fromLch, which adds the CAM16-UCS coordinates. toArgb
 * inverts the model under whatever viewing conditions it is given and returns through XYZ to sRGB.
 */
package app.runtime;

/**
 * A colour in CAM16: hue, chroma and lightness J, with its CAM16-UCS coordinates (axisA = J*,
 * axisB = a*, axisC = b*).
 */
public final class LabColor {
    /**
     * This is the inverse of ColorSpaceUtils.rgbMatrix, and toArgb uses it to turn CAM16 RGB back
     * into XYZ.
     */
    private static final float[][] CAM16RGB_TO_XYZ = {
        {1.8620678f, -1.0112547f, 0.14918678f},
        {0.38752654f, 0.62144744f, -0.00897398f},
        {-0.0158415f, -0.03412294f, 1.0499644f}};

    public final float hue;
    public final float chroma;
    public final float lightness;
    public final float axisA;
    public final float axisB;
    public final float axisC;

    private LabColor(float hue, float chroma, float j, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = j;
        this.axisA = jStar;
        this.axisB = aStar;
        this.axisC = bStar;
    }

    /** The colour as seen under the default viewing conditions. */
    public static LabColor fromArgb(int argb) {
        ColorViewingConditions vc = ColorViewingConditions.DEFAULT;
        // The channels are taken from bits 16, 8 and 0, so alpha is ignored. Each becomes linear
        // light in the range 0..100.
        float r = ColorMath.linearize((argb >> 16) & 0xFF);
        float g = ColorMath.linearize((argb >> 8) & 0xFF);
        float b = ColorMath.linearize(argb & 0xFF);
        float[][] s = ColorMath.whitePoints;
        float[] xyz = new float[3];
        // Applies the sRGB-to-XYZ matrix. White (255, 255, 255) gives Y = 100, since row 1 sums to
        // 1.
        for (int i = 0; i < 3; i++) {
            xyz[i] = r * s[i][0] + g * s[i][1] + b * s[i][2];
        }
        float[][] m = ColorSpaceUtils.rgbMatrix;
        float[] adapted = new float[3];
        for (int i = 0; i < 3; i++) {
            // Each response is scaled by its rgbD factor and then compressed. The sign is kept, so
            // negative responses stay negative, and the magnitude approaches 400 as the input
            // grows.
            float d = vc.rgbD[i] * (xyz[0] * m[i][0] + xyz[1] * m[i][1] + xyz[2] * m[i][2]);
            float f = (float) Math.pow(vc.fl * Math.abs(d) / 100.0, 0.42);
            adapted[i] = Math.signum(d) * 400.0f * f / (f + 27.13f);
        }
        float rA = adapted[0];
        float gA = adapted[1];
        float bA = adapted[2];
        float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
        float bb = (float) (rA + gA - 2.0 * bA) / 9.0f;
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;
        // atan2 gives degrees in -180..180, and negatives are shifted into 0..360. For example,
        // -90 becomes 270.
        float degrees = (float) Math.atan2(bb, a) * 180.0f / (float) Math.PI;
        float hue = degrees < 0 ? degrees + 360.0f : degrees >= 360 ? degrees - 360.0f : degrees;
        float j = 100.0f * (float) Math.pow(p2 * vc.nBb / vc.achromaticResponse, vc.surroundC * vc.zFactor);
        float huePrime = hue < 20.14 ? hue + 360 : hue;
        float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = 50000.0f / 13.0f * eHue * vc.nc * vc.nCb;
        // t grows with the opponent magnitude sqrt(a² + bb²). An input with a = bb = 0 therefore
        // gets t = 0, alpha 0 and chroma 0.
        float t = p1 * (float) Math.sqrt(a * a + bb * bb) / (u + 0.305f);
        float alpha = (float) Math.pow(t, 0.9)
                * (float) Math.pow(1.64 - Math.pow(0.29, vc.adaptingLuminance), 0.73);
        // Chroma is alpha scaled by sqrt(J / 100). For example, J = 25 halves alpha.
        return fromLch(j, alpha * (float) Math.sqrt(j / 100.0), hue);
    }

    /** From CAM16 lightness J, chroma and hue in degrees. */
    public static LabColor fromLch(float j, float chroma, float hue) {
        // M is chroma times DEFAULT.flRoot, so the UCS coordinates always use the default
        // conditions, whatever conditions toArgb is later given.
        float m = chroma * ColorViewingConditions.DEFAULT.flRoot;
        float hueRadians = hue * (float) Math.PI / 180.0f;
        // J* = 1.7 J / (1 + 0.007 J). For example, J = 100 gives 170 / 1.7 = 100. M* grows
        // logarithmically with M.
        float jStar = (1.0f + 100.0f * 0.007f) * j / (1.0f + 0.007f * j);
        float mStar = 1.0f / 0.0228f * (float) Math.log(1.0f + 0.0228f * m);
        return new LabColor(hue, chroma, j, jStar,
                mStar * (float) Math.cos(hueRadians), mStar * (float) Math.sin(hueRadians));
    }

    /** The sRGB colour that shows this colour under the given viewing conditions. */
    public int toArgb(ColorViewingConditions vc) {
        // Zero chroma or zero lightness gives alpha 0, which avoids dividing by sqrt(0) when
        // lightness is 0.
        float alpha = (chroma == 0.0 || lightness == 0.0) ? 0.0f : chroma / (float) Math.sqrt(lightness / 100.0);
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.adaptingLuminance), 0.73), 1.0 / 0.9);
        float hRad = hue * (float) Math.PI / 180.0f;
        float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
        // The achromatic response is rebuilt from J by inverting the power law used in fromArgb.
        float ac = vc.achromaticResponse * (float) Math.pow(lightness / 100.0, 1.0 / vc.surroundC / vc.zFactor);
        float p1 = eHue * (50000.0f / 13.0f) * vc.nc * vc.nCb;
        float p2 = ac / vc.nBb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        // gamma is the opponent magnitude recovered from t and the hue; a and b are its components
        // along the hue angle.
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        float[] adapted = {
            (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f,
            (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f,
            (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f};
        float[] rgb = new float[3];
        for (int i = 0; i < 3; i++) {
            // Undoes the compression for each channel. The max clamps the base to 0 when |adapted|
            // reaches 400 or more, where the formula would otherwise turn negative.
            float base = (float) Math.max(0, 27.13 * Math.abs(adapted[i]) / (400.0 - Math.abs(adapted[i])));
            rgb[i] = Math.signum(adapted[i]) * (100.0f / vc.fl) * (float) Math.pow(base, 1.0 / 0.42) / vc.rgbD[i];
        }
        float[][] m = CAM16RGB_TO_XYZ;
        // The CAM16 RGB is turned into XYZ and then into clamped 0..255 sRGB channels by
        // ColorMath.xyzToArgb.
        return ColorMath.xyzToArgb(
                rgb[0] * m[0][0] + rgb[1] * m[0][1] + rgb[2] * m[0][2],
                rgb[0] * m[1][0] + rgb[1] * m[1][1] + rgb[2] * m[1][2],
                rgb[0] * m[2][0] + rgb[1] * m[2][1] + rgb[2] * m[2][2]);
    }
}
