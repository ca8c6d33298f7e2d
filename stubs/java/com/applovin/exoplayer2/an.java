// Stand-in for AppLovin's ExoPlayer player (renamed by the shrinker); a_2 is a set of its commands.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }
}
