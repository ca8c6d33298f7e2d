// Stand-in for AppLovin's ExoPlayer decoder output buffer (renamed by the shrinker); a_2 is its owner.
package com.applovin.exoplayer2.c;

public class i_2 {
    public interface a_2 {
        void releaseOutputBuffer(i_2 buffer);
    }
}
