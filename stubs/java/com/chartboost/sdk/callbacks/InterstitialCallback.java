// Stand-in for Chartboost's interstitial callbacks.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.ads.Ad;

public interface InterstitialCallback extends AdCallback {
    void onAdDismiss(Ad ad);
}
