// Stand-in for ExoPlayer's DRM event dispatcher (renamed by the shrinker); a_2 is one listener: e reports a DRM error.
package com.google.android.exoplayer2.drm;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public static class a_2 {
        public final List<Exception> errors = new ArrayList<>();

        public void e(Exception error) {
            errors.add(error);
        }
    }
}
