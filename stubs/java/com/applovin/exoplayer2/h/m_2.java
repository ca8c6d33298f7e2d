// Stand-in for AppLovin's ExoPlayer media load data (renamed by the shrinker).
package com.applovin.exoplayer2.h;

public class m_2 {
}
