// Stand-in for ExoPlayer's media period id (renamed by the shrinker): its period uid; a tells whether it is an ad.
package p4;

public class q_2 {
    public final Object a;
    public final boolean ad;

    public q_2(Object periodUid, boolean ad) {
        this.a = periodUid;
        this.ad = ad;
    }

    public boolean a() {
        return ad;
    }

    /**
     * ExoPlayer also compares the ad indices and the window sequence number.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof q_2 && a.equals(((q_2) o).a) && ad == ((q_2) o).ad;
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 2 + (ad ? 1 : 0);
    }
}
