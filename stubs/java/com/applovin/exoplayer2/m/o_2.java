// Stand-in for AppLovin's ExoPlayer video size (renamed by the shrinker).
package com.applovin.exoplayer2.m;

public class o_2 {
}
