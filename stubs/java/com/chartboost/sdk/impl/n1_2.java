// Stand-in for Chartboost's banner event dispatch (renamed by the shrinker).
package com.chartboost.sdk.impl;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;

public class n1_2 {
    public static void a(BannerCallback callback, Banner banner) {
        callback.onAdLoaded(banner, null);
    }

    public static void b(BannerCallback callback, Banner banner) {
        callback.onAdRequestedToShow(banner);
    }

    public static void c(BannerCallback callback, Banner banner) {
        callback.onAdShown(banner, null);
    }

    public static void d(BannerCallback callback, Banner banner) {
        callback.onAdClicked(banner, null);
    }

    public static void e(BannerCallback callback, Banner banner) {
        callback.onImpressionRecorded(banner);
    }
}
