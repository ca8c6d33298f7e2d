// Stand-in for AppLovin's ExoPlayer extractors factory (renamed by the shrinker).
package com.applovin.exoplayer2.e;

public class l_2 {
}
