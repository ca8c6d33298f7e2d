/*
 * Computes one shared set of viewing-condition parameters when the class loads, and nothing else.
 * The static block reads the white point and matrix from d_2 and derives an adapting luminance
 * from d_2.c(50). It computes scale, adaptation and response factors step by step and stores them
 * in DEFAULT. Instances are immutable except for the rgbCoefficients array, which is kept by
 * reference.
 */
package app.runtime;

public final class CamViewingConditions {
    public static final CamViewingConditions DEFAULT;

    static {
        final float[] whitePoint = d_2.c;
        // 200 / PI times the luminance of L* 50, divided by 100
        final float adaptingLuminance = (float) (d_2.c(50.0f) * 63.66197723675813 / 100.0);
        // Transform white point XYZ to 'cone'/'rgb' responses
        final float[][] matrix = d_2.a;
        // Each of rW, gW and bW is one matrix row dotted with the white point.
        final float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        final float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        final float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        final float f = 1.0f;
        // With f fixed at 1.0, the test picks 0.69.
        final float c = (f >= 0.9) ? 0.69f : 0.655f;
        // d moves toward f as adaptingLuminance rises, because the exp term shrinks. For example,
        // at luminance 0, d = 1 − (1/3.6)·exp(−42/92) ≈ 0.824.
        float d = f * (1.0f - ((1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)));
        d = (d > 1.0) ? 1.0f : ((d < 0.0) ? 0f : d);
        final float ncb = 1.0f;
        // Each entry blends 1 (at d = 0) with 100 divided by that channel's white response (at d =
        // 1).
        final float[] rgbD = {
                d * (100.0f / rW) + 1.0f - d,
                d * (100.0f / gW) + 1.0f - d,
                d * (100.0f / bW) + 1.0f - d
        };
        // As adaptingLuminance grows, k4 falls toward 0, so fl approaches 0.1 times the cube root
        // of five times the luminance.
        final float k = (1.0f / (5.0f * adaptingLuminance + 1.0f));
        final float k4 = k * k * k * k;
        final float fl = k4 * adaptingLuminance + 0.1f * (1.0f - k4) * (1.0f - k4)
                * (float) Math.cbrt(5.0 * adaptingLuminance);
        // n is d_2.c(50) relative to the white point's Y value, and both z and nbbJ are derived
        // from it.
        final float n = d_2.c(50.0f) / whitePoint[1];
        final float z = 1.48f + (float) Math.sqrt(n);
        final float nbbJ = 0.725f / (float) Math.pow(n, 0.2);
        final float ncbJ = nbbJ;
        // Matrix multiply the adjusted scale values with the XYZ coordinates of the whitepoint
        final double[] rgbAFactors = {
                fl * rgbD[0] * rW / 100.0,
                fl * rgbD[1] * gW / 100.0,
                fl * rgbD[2] * bW / 100.0
        };

        // Calculates the Adapted coordinates in the cone response space
        // R, G, and B have the same formula so is it calculated in a loop
        final float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            final float x = (float) Math.pow(rgbAFactors[i], 0.42);
            // Compresses each factor through its 0.42 power into the range 0 to 400. A powered
            // value of 27.13 maps to exactly 200.
            rgbA[i] = 400.0f * x / (x + 27.13f);
        }
        // Calculate achromatic response to determine lightness
        final float achromaticResponse = nbbJ * (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]);

        // Argument order follows the constructor: n becomes backgroundRatio, nbbJ becomes
        // baseBrightness, ncbJ becomes backgroundInduction, c becomes surroundImpact, ncb becomes
        // discountFactor, fl becomes adaptationFactor, and the fourth root of fl becomes
        // adaptationRootFactor.
        DEFAULT = new CamViewingConditions(n, achromaticResponse, nbbJ, ncbJ, c, ncb, rgbD,
                fl, (float) Math.pow(fl, 0.25), z);
    }

    public final float adaptationFactor;
    public final float adaptationRootFactor;

    public final float backgroundInduction;
    public final float backgroundRatio;
    public final float achromaticResponse;
    public final float baseBrightness;
    public final float discountFactor;
    /**
     * The constructor stores this array as passed, so changing its elements changes it for every
     * holder of the instance.
     */
    public final float[] rgbCoefficients;
    public final float surroundImpact;
    public final float zFactor;

    public CamViewingConditions(
            final float backgroundRatio,
            final float achromaticResponse,
            final float baseBrightness,
            final float backgroundInduction,
            final float surroundImpact,
            final float discountFactor,
            final float[] rgbCoefficients,
            final float adaptationFactor,
            final float adaptationRootFactor,
            final float zFactor) {

        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.baseBrightness = baseBrightness;
        this.backgroundInduction = backgroundInduction;
        this.surroundImpact = surroundImpact;
        this.discountFactor = discountFactor;
        this.rgbCoefficients = rgbCoefficients;
        this.adaptationFactor = adaptationFactor;
        this.adaptationRootFactor = adaptationRootFactor;
        this.zFactor = zFactor;
    }
}
