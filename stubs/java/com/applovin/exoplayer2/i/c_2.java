// Stand-in for AppLovin's ExoPlayer subtitle decoder (renamed by the shrinker): a takes an output buffer back.
package com.applovin.exoplayer2.i;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<k_2> available = new ArrayList<>();

    public static void a(c_2 decoder, k_2 buffer) {
        decoder.available.add(buffer);
    }
}
