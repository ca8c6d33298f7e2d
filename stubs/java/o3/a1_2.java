// Stand-in for ExoPlayer's playlist timeline (renamed by the shrinker): the timelines it is made of.
package o3;

public class a1_2 extends n1_2 {
    public final n1_2[] o;

    public a1_2(long periodOffsetUs, n1_2... timelines) {
        super(false, periodOffsetUs);
        o = timelines;
    }
}
