// Stand-in for ExoPlayer's format (renamed by the shrinker): width s, height t.
package o3;

public class f0_2 {
    public final int s;
    public final int t;

    public f0_2(int width, int height) {
        s = width;
        t = height;
    }
}
