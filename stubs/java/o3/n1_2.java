// Stand-in for ExoPlayer's timeline (renamed by the shrinker): r tells whether it is empty, i fills a period's offset.
package o3;

public class n1_2 {
    public final boolean empty;
    public final long periodOffsetUs;

    public n1_2(boolean empty, long periodOffsetUs) {
        this.empty = empty;
        this.periodOffsetUs = periodOffsetUs;
    }

    public boolean r() {
        return empty;
    }

    public y_2.Period i(Object periodUid, y_2.Period period) {
        period.g = periodOffsetUs;
        return period;
    }
}
