package app.runtime;

/**
 * Color science constants: the D65 white point in XYZ, the XYZ to cone response matrix, and the
 * relative luminance Y of a CIE lightness L*.
 */
public final class d_2 {
    /** The D65 white point. */
    public static final float[] c = {95.047f, 100.0f, 108.883f};

    /** XYZ to cone ('rgb') responses. */
    public static final float[][] a = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    /** Y (0 to 100) of lightness L*. */
    public static float c(float lstar) {
        // Above L* 8 the cube law applies. For example, L* 50 gives (66/116)^3 * 100, about 18.4.
        if (lstar > 8.0f) {
            double cube = (lstar + 16.0) / 116.0;
            return (float) (cube * cube * cube * 100.0);
        }
        // 24389/27 is about 903.3, so L* 8 gives about 0.886, the same as the cube branch at that
        // point.
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }
}
