// Stand-in for AppLovin's ExoPlayer spherical surface (renamed by the shrinker): a releases it.
package com.applovin.exoplayer2.m.a;

public class i_2 {
    public boolean released;

    public static void a(i_2 surface) {
        surface.released = true;
    }
}
