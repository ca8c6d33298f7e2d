// Stand-in for Chartboost's ad callbacks.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ShowError;

public interface AdCallback {
    void onAdLoaded(Ad ad, CacheError error);
    void onAdRequestedToShow(Ad ad);
    void onAdShown(Ad ad, ShowError error);
    void onAdClicked(Ad ad, ClickError error);
    void onImpressionRecorded(Ad ad);
}
