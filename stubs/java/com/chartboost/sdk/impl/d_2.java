// Stand-in for Chartboost's ad callback dispatcher (renamed by the shrinker): each static method is
// one event handed to the publisher's callback; the dispatcher records the events it sent.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ShowError;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<String> sent = new ArrayList<>();

    private static void record(d_2 dispatcher, String event, String location) {
        if (dispatcher != null)
            dispatcher.sent.add(event + " " + location);
    }

    /** The ad was requested to show. */
    public static void a(Ad ad, AdCallback callback, String location, d_2 dispatcher) {
        record(dispatcher, "requestedToShow", location);
        callback.onAdRequestedToShow(ad);
    }

    /** The ad's impression was recorded. */
    public static void b(Ad ad, AdCallback callback, String location, d_2 dispatcher) {
        record(dispatcher, "impression", location);
        callback.onImpressionRecorded(ad);
    }

    public static void a(Ad ad, AdCallback callback, String location, ClickError error, d_2 dispatcher) {
        record(dispatcher, "clicked", location);
        callback.onAdClicked(ad, error);
    }

    public static void a(Ad ad, AdCallback callback, String location, CacheError error, d_2 dispatcher) {
        record(dispatcher, "loaded", location);
        callback.onAdLoaded(ad, error);
    }

    public static void a(Ad ad, AdCallback callback, String location, ShowError error, d_2 dispatcher) {
        record(dispatcher, "shown", location);
        callback.onAdShown(ad, error);
    }

    /** A load that failed with the given error code. */
    public static void a(AdCallback callback, Ad ad, String location, int errorCode) {
        callback.onAdLoaded(ad, new CacheError(errorCode));
    }
}
