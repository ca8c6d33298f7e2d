// Stand-in for AppLovin's ExoPlayer analytics listener (renamed by the shrinker); a_2 is an event time.
package com.applovin.exoplayer2.a;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public final List<String> received = new ArrayList<>();

    public static class a_2 {
    }
}
