// Stand-in for ExoPlayer's playback info (renamed by the shrinker): timeline, period id, requested and current position.
package o3;

public class w0_2 {
    public final n1_2 a;
    public final p4.q_2 b;
    public final long d;
    public final long r;

    public w0_2(n1_2 timeline, p4.q_2 periodId, long requestedPositionUs, long positionUs) {
        a = timeline;
        b = periodId;
        d = requestedPositionUs;
        r = positionUs;
    }
}
