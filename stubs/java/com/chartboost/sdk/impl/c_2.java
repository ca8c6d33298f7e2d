// Stand-in for Chartboost's ad event tracker (renamed by the shrinker): keeps each tracked event.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Ad;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<String> tracked = new ArrayList<>();

    /** Sends the tracked events: they are cleared. */
    public static void a(c_2 tracker) {
        tracker.tracked.clear();
    }

    public static void a(Ad ad, c_2 tracker, String event, String message) {
        tracker.tracked.add(event + " " + ad.getLocation() + " " + message);
    }
}
