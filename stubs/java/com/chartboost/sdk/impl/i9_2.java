// Stand-in for Chartboost's rewarded event dispatch (renamed by the shrinker).
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;

public class i9_2 {
    public static void a(RewardedCallback callback, Rewarded rewarded) {
        callback.onAdDismiss(rewarded);
    }

    public static void b(RewardedCallback callback, Rewarded rewarded) {
        callback.onAdRequestedToShow(rewarded);
    }

    public static void c(RewardedCallback callback, Rewarded rewarded) {
        callback.onImpressionRecorded(rewarded);
    }
}
