// Stand-in for ExoPlayer's progressive media source listener (renamed by the shrinker): w takes the source info.
package p4;

import java.util.ArrayList;
import java.util.List;

public class a0_2 {
    public final List<String> infos = new ArrayList<>();

    public void w(long durationUs, boolean isSeekable, boolean isLive) {
        infos.add(durationUs + " " + isSeekable + " " + isLive);
    }
}
