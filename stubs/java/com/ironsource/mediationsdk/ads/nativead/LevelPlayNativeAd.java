// Stand-in for IronSource's native ad: f keeps the loaded data and binder and tells its listener.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public class LevelPlayNativeAd {
    public interface Listener {
        void onAdLoaded(LevelPlayNativeAd ad, AdInfo info);

        default void onAdLoadFailed(LevelPlayNativeAd ad, com.ironsource.mediationsdk.logger.IronSourceError error) {
        }
    }

    public final Listener listener;
    public AdapterNativeAdData data;
    public AdapterNativeAdViewBinder binder;

    public LevelPlayNativeAd(Listener listener) {
        this.listener = listener;
    }

    /** Destroys the ad: its data and binder are dropped. */
    public static void d(LevelPlayNativeAd ad) {
        ad.data = null;
        ad.binder = null;
    }

    /** Reports a failed load to the listener. */
    public static void b(LevelPlayNativeAd ad, com.ironsource.mediationsdk.logger.IronSourceError error) {
        ad.listener.onAdLoadFailed(ad, error);
    }

    public static void f(LevelPlayNativeAd ad, AdapterNativeAdData data, AdapterNativeAdViewBinder binder, AdInfo info) {
        ad.data = data;
        ad.binder = binder;
        ad.listener.onAdLoaded(ad, info);
    }
}
