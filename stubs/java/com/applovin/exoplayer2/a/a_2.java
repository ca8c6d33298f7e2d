// Stand-in for AppLovin's ExoPlayer analytics collector (renamed by the shrinker): b0 releases it.
package com.applovin.exoplayer2.a;

public class a_2 {
    public boolean released;

    public static void b0(a_2 collector) {
        collector.released = true;
    }
}
