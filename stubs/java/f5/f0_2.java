// Stand-in for ExoPlayer's util (renamed by the shrinker): ceiling division.
package f5;

public class f0_2 {
    public static int g(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }
}
