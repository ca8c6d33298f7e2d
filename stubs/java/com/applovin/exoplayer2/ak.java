// Stand-in for an AppLovin ExoPlayer value (renamed by the shrinker) that analytics events carry.
package com.applovin.exoplayer2;

public class ak {
}
