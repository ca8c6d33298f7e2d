// Stand-in for AppLovin's ExoPlayer audio renderer events (renamed by the shrinker); a_2.g reports a released decoder.
package com.applovin.exoplayer2.b;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public static class a_2 {
        public final List<String> released = new ArrayList<>();

        public static void g(a_2 dispatcher, String decoderName) {
            dispatcher.released.add(decoderName);
        }
    }
}
