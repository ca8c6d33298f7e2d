// Stand-in for ExoPlayer's analytics listener (renamed by the shrinker): a_2 is an event time, b_2 a set of events.
package p3;

import java.util.List;

public interface c_2 {
    class a_2 {
    }

    class b_2 {
        public final f5.k_2 flags;
        public final Object eventTimes;

        public b_2(f5.k_2 flags, Object eventTimes) {
            this.flags = flags;
            this.eventTimes = eventTimes;
        }
    }

    void K(o3.y0_2 player, b_2 events);
    void j(a_2 time, b5.m_2 selection);
    void X(a_2 time, g5.i_2 size);
    void l(a_2 time, int width, int height, int rotation, float pixelRatio);
    void y(a_2 time, o3.m_2 deviceInfo);
    void W(a_2 time, o3.x0_2 parameters);
    void l0(a_2 time, p4.o_2 loadData);
    void Z(a_2 time, com.google.android.exoplayer2.metadata.Metadata metadata);
    void r(a_2 time, o3.o1_2 tracks);
    void z0(a_2 time, List cues);
    void t0(a_2 time, o3.y0_2.b_2 commands);
    void t(a_2 time, q3.d_2 attributes);
    void I(a_2 time, r4.d_2 cues);
}
