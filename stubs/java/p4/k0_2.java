// Stand-in for ExoPlayer's track group (renamed by the shrinker): its length c and formats f.
package p4;

public class k0_2 {
    public final int c;
    public final o3.f0_2[] f;

    public k0_2(o3.f0_2... formats) {
        c = formats.length;
        f = formats;
    }
}
