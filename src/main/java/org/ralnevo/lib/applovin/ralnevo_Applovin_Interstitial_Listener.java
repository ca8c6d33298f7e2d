package org.ralnevo.lib.applovin;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Keeps the interstitial wrapper's flags in step with SDK callbacks and retries failed loads with
 * exponential backoff.
 */
class ralnevo_Applovin_Interstitial_Listener implements MaxAdListener {
    public ralnevo_Applovin_Interstitial_Listener(ralnevo_Applovin_Interstitial_Wrapper wrapper) {
        failureCount = 0;
        this.wrapper = wrapper;
    }

    /**
     * Invoked when the interstitial ad is loaded. The corresponding callbacks will inform
     * your app which ad is loaded.
     *
     * @param maxAd Contains information about the loaded ad such as name of the network
     *              that provided it.
     */
    @Override
    public void onAdLoaded(final MaxAd maxAd) {

        failureCount = 0; //clear the failure count var for backoff;

        // State is updated before the event, so handlers already see isReady as true.
        wrapper.ad = maxAd;
        wrapper.networkName = maxAd.getNetworkName();
        wrapper.isReady = true;
        wrapper.isLoading=false;

        wrapper.raiseEvent("interstitialDidReceiveAd");
    }

    /**
    * Called when an interstitial ad load fails. The error object contains some details as to
    * why the request failed.
    *
    * @param code     The error describing the failure.
    */
    @Override
    public void onAdLoadFailed(String adUnitId, final MaxError code) {

        //Since we have a failure, we can assume no fill, and should retry...with backoff.
        //Backoff formula is: (2 ^ failureCount) seconds
        //For example, when the second error happens, wait for 4 seconds before trying again.

        code.getMessage();

        failureCount++;
        // The delay is 2^min(6, failureCount) seconds: 2 s after the first failure, 4 s after the
        // second, and capped at 64 s from the sixth on. A successful load resets the count.
        final long wait = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, failureCount)));
        // new Handler() binds to the looper of the thread delivering this callback, so the retry
        // runs on that thread.
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // The flags are cleared and the failure is reported only when the delayed retry
                // runs, not when the failure arrives. The retry calls loadAd directly, so
                // isLoading stays false while it is in flight.
                wrapper.ad = null;
                wrapper.isLoading = false;
                wrapper.isReady = false;

                JSONObject info = new JSONObject();
                try {
                    info.put("ad", wrapper.adUnitId);
                    info.put("log_name", wrapper.logName);
                    info.put("error", code.getCode());

                    ralnevo.raiseRalneVoEvent("max", "interstitialDidFailToReceiveAdWithError", info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // call the ad again
                wrapper.interstitialAd.loadAd();
            }
        };
        // Redo the ad request after some backoff
        new Handler().postDelayed(refreshRunnable, wait);
    }

    /**
     * Called when the interstitial ad is dismissed.
     */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        wrapper.ad = null;
        wrapper.isLoading = false;
        wrapper.isReady = false;

        wrapper.raiseEvent("interstitialDidDismissScreen");

        String placement = wrapper.app.shownInterstitialName;
        // Cleared before reloading because loadIfNeeded refuses a placement that is still named as
        // shown.
        wrapper.app.shownInterstitialName = "";
        wrapper.loadIfNeeded(placement);
    }


    /**
    * Called when an ad opens an overlay that covers the screen.
    */
    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        wrapper.raiseEvent("interstitialWillPresentScreen");
    }

    /**
    * Called when the ad is clicked.
    */
    @Override
    public void onAdClicked(MaxAd maxAd) {
    }


    /**
     * Called when an ad failed to show
     */
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        wrapper.ad = null;
        wrapper.isLoading = false;
        wrapper.isReady = false;

        wrapper.raiseEvent("interstitialDidFailToPresentScreen");

        // Same reload as on dismissal, so a failed show also queues the next ad.
        String placement = wrapper.app.shownInterstitialName;
        wrapper.app.shownInterstitialName = "";
        wrapper.loadIfNeeded(placement);
    }

    // Objects
    public ralnevo_Applovin_Interstitial_Wrapper wrapper;
    public int failureCount;
}
