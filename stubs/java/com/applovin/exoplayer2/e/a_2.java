// Stand-in for AppLovin's ExoPlayer binary search seeker (renamed by the shrinker); d_2 converts a seek time.
package com.applovin.exoplayer2.e;

public class a_2 {
    public interface d_2 {
        long timeUsToTargetTime(long timeUs);
    }
}
