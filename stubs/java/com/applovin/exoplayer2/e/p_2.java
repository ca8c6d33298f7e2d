// Stand-in for AppLovin's ExoPlayer stream metadata (renamed by the shrinker): a turns a time into a sample number at its sample rate.
package com.applovin.exoplayer2.e;

public class p_2 {
    public final int sampleRate;

    public p_2(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public long a(long timeUs) {
        return timeUs * sampleRate / 1000000L;
    }
}
