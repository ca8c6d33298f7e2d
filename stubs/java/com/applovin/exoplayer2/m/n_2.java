// Stand-in for AppLovin's ExoPlayer video renderer events (renamed by the shrinker); a_2 keeps what it reports.
package com.applovin.exoplayer2.m;

import java.util.ArrayList;
import java.util.List;

public class n_2 {
    public static class a_2 {
        public final List<Object> reported = new ArrayList<>();

        /** A released decoder. */
        public static void f(a_2 dispatcher, String decoderName) {
            dispatcher.reported.add(decoderName);
        }

        /** A video codec error. */
        public static void a(a_2 dispatcher, Exception error) {
            dispatcher.reported.add(error);
        }

        /** A changed video size. */
        public static void h(a_2 dispatcher, o_2 size) {
            dispatcher.reported.add(size);
        }
    }
}
