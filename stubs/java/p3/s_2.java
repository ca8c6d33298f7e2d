// Stand-in for ExoPlayer's analytics collector (renamed by the shrinker): its event times "g".
package p3;

public class s_2 {
    public final Object g;

    public s_2(Object eventTimes) {
        g = eventTimes;
    }
}
