// Stand-in for Vungle's impression tracker: each pre-draw asks for a visibility check and lets the
// draw go ahead.
package com.vungle.ads.internal;

public class ImpressionTracker {
    public int visibilityChecks;

    public static boolean a(ImpressionTracker tracker) {
        tracker.visibilityChecks++;
        return true;
    }
}
