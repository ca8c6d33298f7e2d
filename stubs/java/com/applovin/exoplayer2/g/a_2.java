// Stand-in for AppLovin's ExoPlayer metadata (renamed by the shrinker).
package com.applovin.exoplayer2.g;

public class a_2 {
}
