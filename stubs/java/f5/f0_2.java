// Stand-in for ExoPlayer's util (renamed by the shrinker): the API level and ceiling division.
package f5;

public class f0_2 {
    public static final int a = android.os.Build.VERSION.SDK_INT;

    public static int g(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
