// Stand-in for Chartboost's view visibility tracker (renamed by the shrinker): each pre-draw asks
// for a visibility check and lets the draw go ahead.
package com.chartboost.sdk.impl;

public class fc {
    /** Told when the tracked view is gone. */
    public interface b_2 {
        void a();
    }

    public int visibilityChecks;

    public static boolean f(fc tracker) {
        tracker.visibilityChecks++;
        return true;
    }
}
