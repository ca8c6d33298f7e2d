// Stand-in for ExoPlayer's video size (renamed by the shrinker): width c, height d, rotation e, pixel ratio f.
package g5;

public class i_2 {
    public final int c;
    public final int d;
    public final int e;
    public final float f;

    public i_2(int width, int height, int rotation, float pixelRatio) {
        c = width;
        d = height;
        e = rotation;
        f = pixelRatio;
    }
}
