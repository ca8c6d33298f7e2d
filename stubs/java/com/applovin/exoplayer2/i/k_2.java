// Stand-in for AppLovin's ExoPlayer subtitle output buffer (renamed by the shrinker).
package com.applovin.exoplayer2.i;

public class k_2 extends com.applovin.exoplayer2.c.i_2 {
}
