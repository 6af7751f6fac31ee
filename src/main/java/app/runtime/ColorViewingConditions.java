/*
 * Builds one shared set of color-appearance viewing parameters when the class loads, from the
 * white point, the RGB matrix and the background Y supplied by ColorSpaceUtils. The static block
 * derives the adapting luminance, the degree of adaptation, the per-channel adaptation factors,
 * fl, and the background-dependent nbb and z. It then derives the white's achromatic response and
 * passes everything to the constructor. The constructor only stores what it is given, so other
 * callers can build their own sets in the same argument order.
 */
package app.runtime;

/** Viewing conditions computed from the reference white point and the background luminance. */
public final class ColorViewingConditions {
    public static final ColorViewingConditions DEFAULT;

    static {
        // 63.66197723675813 is 200/π. The background Y is scaled to the adapting luminance: the Y
        // of L* 50 (about 18.42) gives about 11.73.
        float luminance = (float) (ColorSpaceUtils.backgroundY() * 63.66197723675813 / 100.0);
        // The white point and the matrix are shared static arrays that are only read here; the
        // static block depends on ColorSpaceUtils having them ready by the time this class loads.
        float[] whitePoint = ColorSpaceUtils.whitePoint;
        float[][] matrix = ColorSpaceUtils.rgbMatrix;
        float[] firstRow = matrix[0];
        // Each matrix row dotted with the white point gives the white's response in one channel,
        // and these three values drive the per-channel adaptation below.
        float redWhite = firstRow[0] * whitePoint[0] + firstRow[1] * whitePoint[1] + firstRow[2] * whitePoint[2];
        float[] secondRow = matrix[1];
        float greenWhite = secondRow[0] * whitePoint[0] + secondRow[1] * whitePoint[1] + secondRow[2] * whitePoint[2];
        float[] thirdRow = matrix[2];
        float blueWhite = thirdRow[0] * whitePoint[0] + thirdRow[1] * whitePoint[1] + thirdRow[2] * whitePoint[2];
        // Both sides of the comparison are constants and the test is true, so surround is 0.69.
        float surround = (1.0f >= 0.9) ? 0.69f : 0.655f;
        // Degree of adaptation from luminance. With L = 11.73, exp(-53.73/92) ≈ 0.558, so D ≈ 1 −
        // 0.155 = 0.845.
        float degree = (1.0f - (float) Math.exp((-luminance - 42.0f) / 92.0f) * 0.2777778f) * 1.0f;
        // Keep the degree of adaptation within [0, 1].
        if (degree > 1.0) {
            degree = 1.0f;
        } else if (degree < 0.0) {
            degree = 0.0f;
        }
        // Each channel factor blends full adaptation (100 divided by the white's channel response)
        // with none (1) by the degree; for example, a response of 95 with D 0.845 gives
        // 0.845·100/95 + 0.155 ≈ 1.044.
        float[] rgbD = new float[]{100.0f / redWhite * degree + 1.0f - degree,
                100.0f / greenWhite * degree + 1.0f - degree, 100.0f / blueWhite * degree + 1.0f - degree};
        // Luminance-level adaptation factor. With L = 11.73, k ≈ 0.0168 and k⁴ is negligible, so fl
        // ≈ 0.1·∛58.6 ≈ 0.388.
        float k = 1.0f / (5.0f * luminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = 0.1f * k4F * k4F * (float) Math.cbrt(luminance * 5.0) + k4 * luminance;
        // With a white Y of 100 and a background near 18.42 the ratio is about 0.184, so z ≈ 0.429
        // + 1.48 ≈ 1.91 and nbb ≈ 0.725 / 0.713 ≈ 1.017.
        float backgroundRatio = ColorSpaceUtils.backgroundY() / whitePoint[1];
        float z = (float) Math.sqrt((double) backgroundRatio) + 1.48f;
        float nbb = 0.725f / (float) Math.pow((double) backgroundRatio, 0.2);
        float redFactor = (float) Math.pow(rgbD[0] * fl * redWhite / 100.0, 0.42);
        float greenFactor = (float) Math.pow(rgbD[1] * fl * greenWhite / 100.0, 0.42);
        float blueFactor = (float) Math.pow(rgbD[2] * fl * blueWhite / 100.0, 0.42);
        // The compression saturates toward 400, and a factor of 27.13 maps to exactly 200.
        float[] rgbA = new float[]{redFactor * 400.0f / (redFactor + 27.13f),
                greenFactor * 400.0f / (greenFactor + 27.13f),
                400.0f * blueFactor / (blueFactor + 27.13f)};
        // Red counts twice, green once and blue at 0.05; scaling by nbb gives the white's
        // achromatic response.
        float achromatic = rgbA[0] * 2.0f + rgbA[1] + rgbA[2] * 0.05f;
        float aw = achromatic * nbb;

        // The same nbb fills both the nBb and nCb slots and nc is 1. flRoot is fl to the power
        // 0.25, about 0.789 for fl 0.388.
        DEFAULT = new ColorViewingConditions(
                backgroundRatio,
                aw,
                nbb,
                nbb,
                surround,
                1.0f,
                rgbD,
                fl,
                (float) Math.pow((double) fl, 0.25),
                z);
    }

    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float nBb;
    public final float nCb;
    public final float surroundC;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float zFactor;

    public ColorViewingConditions(
            float adaptingLuminance,
            float achromaticResponse,
            float nBb,
            float nCb,
            float surroundC,
            float nc,
            float[] rgbD,
            float fl,
            float flRoot,
            float zFactor) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.nBb = nBb;
        this.nCb = nCb;
        this.surroundC = surroundC;
        this.nc = nc;
        // The array reference is kept as passed, so later writes by whoever holds it are visible
        // through this field.
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.zFactor = zFactor;
    }
}
