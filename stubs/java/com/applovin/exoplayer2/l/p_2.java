// Stand-in for AppLovin's ExoPlayer listener set (renamed by the shrinker): a_2 is an event, b_2 the end of an iteration.
package com.applovin.exoplayer2.l;

public class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }
}
