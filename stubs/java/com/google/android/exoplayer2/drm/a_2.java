// Stand-in for ExoPlayer's DRM session (renamed by the shrinker): b releases it for the given dispatcher.
package com.google.android.exoplayer2.drm;

public class a_2 {
    public int references = 1;

    public void b(Object dispatcher) {
        references--;
    }
}
