// Stand-in for Chartboost's interstitial event dispatch (renamed by the shrinker).
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;

public class w6_2 {
    public static void a(InterstitialCallback callback, Interstitial interstitial) {
        callback.onAdDismiss(interstitial);
    }

    public static void b(InterstitialCallback callback, Interstitial interstitial) {
        callback.onAdRequestedToShow(interstitial);
    }

    public static void c(InterstitialCallback callback, Interstitial interstitial) {
        callback.onImpressionRecorded(interstitial);
    }
}
