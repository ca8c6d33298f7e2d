// Stand-in for AppLovin's ExoPlayer progressive media extractor (renamed by the shrinker), made from an extractors factory.
package com.applovin.exoplayer2.h;

public class s_2 {
    public final com.applovin.exoplayer2.e.l_2 extractorsFactory;

    public s_2(com.applovin.exoplayer2.e.l_2 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    public interface a_2 {
        s_2 createProgressiveMediaExtractor();
    }
}
