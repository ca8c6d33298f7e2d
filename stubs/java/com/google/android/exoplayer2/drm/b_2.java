// Stand-in for ExoPlayer's DRM session manager (renamed by the shrinker): its open references "n"; e_2 is one reference.
package com.google.android.exoplayer2.drm;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public final Set<e_2> n = new HashSet<>();

    public class e_2 {
        public final b_2 this$0 = b_2.this;
        public final Object c;
        public final d_2 d;
        public boolean e;

        public e_2(Object session, d_2 dispatcher) {
            c = session;
            d = dispatcher;
            n.add(this);
        }
    }
}
