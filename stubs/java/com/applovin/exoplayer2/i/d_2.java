// Stand-in for AppLovin's ExoPlayer simple subtitle decoder (renamed by the shrinker): a takes an output buffer back.
package com.applovin.exoplayer2.i;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<k_2> available = new ArrayList<>();

    public void a(k_2 buffer) {
        available.add(buffer);
    }
}
