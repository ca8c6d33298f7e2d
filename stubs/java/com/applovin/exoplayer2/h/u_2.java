// Stand-in for AppLovin's ExoPlayer progressive media source (renamed by the shrinker); a_2.b makes its extractor.
package com.applovin.exoplayer2.h;

public class u_2 {
    public static class a_2 {
        public static com.applovin.exoplayer2.h.s_2 b(com.applovin.exoplayer2.e.l_2 extractorsFactory) {
            return new com.applovin.exoplayer2.h.s_2(extractorsFactory);
        }
    }
}
