// Stand-in for ExoPlayer's DRM session manager (renamed by the shrinker): its open references "n"; e_2 is one reference.
package com.google.android.exoplayer2.drm;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public final Set<e_2> n = new HashSet<>();
    /** How many times the manager is prepared, and its playback looper. */
    public int p;
    public android.os.Looper t;

    /** Acquires a session for the format on the looper, reporting to a new dispatcher. */
    public d_2 f(android.os.Looper looper, Object session, o3.f0_2 format, boolean shouldReportError) {
        return new d_2();
    }

    public class e_2 {
        public final b_2 this$0 = b_2.this;
        public final Object c;
        public d_2 d;
        public boolean e;

        public e_2(Object session, d_2 dispatcher) {
            c = session;
            d = dispatcher;
            n.add(this);
        }
    }
}
