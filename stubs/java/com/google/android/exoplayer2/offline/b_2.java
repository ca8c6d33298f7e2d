// Stand-in for ExoPlayer's download manager internals (renamed by the shrinker); e_2 tracks one download: "e" its progress, "k" the content length, "h" the handler told of changes.
package com.google.android.exoplayer2.offline;

import android.os.Handler;

public class b_2 {
    public static class Progress {
        public long a;
        public float b;
    }

    public static class e_2 implements d_2.a_2 {
        public final Progress e = new Progress();
        public long k = -1;
        public Handler h;
    }
}
