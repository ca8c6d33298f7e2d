// Stand-in for ExoPlayer's DRM event dispatcher (renamed by the shrinker): b reports a released session.
package com.google.android.exoplayer2.drm;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<Object> released = new ArrayList<>();

    public void b(Object session) {
        released.add(session);
    }
}
