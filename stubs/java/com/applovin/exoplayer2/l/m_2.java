// Stand-in for AppLovin's ExoPlayer flag set (renamed by the shrinker).
package com.applovin.exoplayer2.l;

public class m_2 {
}
