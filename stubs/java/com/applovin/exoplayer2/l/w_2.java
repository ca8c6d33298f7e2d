// Stand-in for AppLovin's ExoPlayer handler wrapper (renamed by the shrinker): a sends a message to it.
package com.applovin.exoplayer2.l;

import java.util.ArrayList;
import java.util.List;

public class w_2 {
    public final List<b_2> sent = new ArrayList<>();

    public static class b_2 {
    }

    public static void a(w_2 handler, b_2 message) {
        handler.sent.add(message);
    }
}
