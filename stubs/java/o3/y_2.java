// Stand-in for ExoPlayer's player (renamed by the shrinker): its pending-update state, timeline holders, and O, which applies a playback info.
package o3;

import java.util.ArrayList;
import java.util.List;

public class y_2 {
    public static class Period {
        public long g;
    }

    public static class Holder {
        public n1_2 b;
    }

    public int C;
    public int D;
    public boolean E;
    public int F;
    public w0_2 b0;
    public int c0;
    public long d0;
    public final List<Holder> n = new ArrayList<>();
    public final Period m = new Period();
    public final List<Object[]> applied = new ArrayList<>();

    public void O(w0_2 info, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int mediaItemTransitionReason,
            boolean repeatCurrentMediaItem) {
        // Only stores the info and records arguments; unlike ExoPlayer, it compares nothing and
        // notifies no listeners.
        b0 = info;
        applied.add(new Object[] {info, playWhenReadyChangeReason, positionDiscontinuity, discontinuityReason, discontinuityWindowStartPositionUs});
    }
}
