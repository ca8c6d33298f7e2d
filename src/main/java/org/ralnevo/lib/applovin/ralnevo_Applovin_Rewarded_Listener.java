package org.ralnevo.lib.applovin;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Keeps the rewarded wrapper's flags in step with SDK callbacks and retries failed loads with
 * exponential backoff.
 */
class ralnevo_Applovin_Rewarded_Listener implements MaxRewardedAdListener {

    public ralnevo_Applovin_Rewarded_Listener(ralnevo_Applovin_Rewarded_Wrapper wrapper) {
        failureCount = 0;
        this.wrapper = wrapper;
    }

    /**
     * Invoked when the rewarded ad is loaded. The corresponding callbacks will inform
     * your app which ad is loaded.
     *
     * @param maxAd Contains information about the loaded ad such as name of the network
     *              that provided it.
     */

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        
        failureCount = 0; //clear the failure count var for backoff;

        ad = maxAd;
        wrapper.networkName = ad.getNetworkName();
        wrapper.isLoading = false;
        // State is updated before the event, so handlers already see isReady as true.
        wrapper.isReady = true;

        wrapper.raiseEvent("onRewardedVideoAdLoaded");
    }

    /**
     * Fired when the adapter was not able to load an ad from the ad network.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        //Since we have a failure, we can assume no fill, and should retry...with backoff.
        //Backoff formula is: (2 ^ failureCount) seconds
        //For example, when the second error happens, wait for 4 seconds before trying again.

        maxError.getMessage();

        // Unlike the interstitial path, the failure is reported at once rather than after the
        // wait, and isReady is left as it was.
        ad = null;
        wrapper.isLoading = false;

        JSONObject info = new JSONObject();
        try {
            // Here the error code is sent as a string.
            info.put("error", ""+maxError.getCode());
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
        ralnevo.raiseRalneVoEvent("max", "onRewardedVideoAdShowFailed", info);


        failureCount++;
        // The delay is 2^min(6, failureCount) seconds: 2 s after the first failure, 4 s after the
        // second, and capped at 64 s from the sixth on. A successful load resets the count.
        final long wait = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, failureCount)));
        // The retry calls loadAd directly instead of loadIfNeeded, so isLoading stays false while
        // it is in flight. It runs on the looper of the thread that delivered this callback.
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                wrapper.rewardedAd.loadAd();
            }
        };

        // Redo the ad request after some backoff
        new Handler().postDelayed(refreshRunnable, wait);
    }

    /**
     * Invoked once the ad failed to display.
     */
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, final MaxError maxError) {
        maxError.getCode();
        maxError.getMessage();

        
        ad = null;
        wrapper.isLoading = false;
        wrapper.isReady = false;

        wrapper.raiseEvent("onRewardedVideoAdShowFailed");

        // load next
        String placement = wrapper.app.shownRewardedName;
        // Cleared before reloading because loadIfNeeded refuses a placement that is still named as
        // shown.
        wrapper.app.shownRewardedName = "";
        wrapper.loadIfNeeded(placement);
    }

    /**
     * Invoked once the ad is displayed.
     */
    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        wrapper.raiseEvent("onRewardedVideoAdOpened");
    }

    /**
     * Invoked when the ad is hidden from the screen.
     */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        ad = null;
        wrapper.isLoading = false;
        wrapper.isReady = false;

        wrapper.raiseEvent("onRewardedVideoAdClosed");

        // load next
        String placement = wrapper.app.shownRewardedName;
        // Cleared before reloading because loadIfNeeded refuses a placement that is still named as
        // shown.
        wrapper.app.shownRewardedName = "";
        wrapper.loadIfNeeded(placement);
    }

    /**
     * Invoked when the ad is clicked.
     */
    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    /**
     * Invoked when the user should be rewarded for interacting with the ad.
     */
    @Override
    public void onUserRewarded(MaxAd maxAd, final MaxReward reward) {
        // send
        JSONObject info = new JSONObject();

        try {
            String network = maxAd.getPlacement();
            String dsp = maxAd.getDspName();
            String unitId = maxAd.getAdUnitId();
            String networkName = maxAd.getNetworkName();
            double revenue = maxAd.getRevenue();
            String revenuePrecision = maxAd.getRevenuePrecision();

            String adUnit = wrapper.placement;
            String mediatedNetworkName = wrapper.networkName;

            // The reward event below is raised even if building this payload throws, in which case
            // it may carry only some of these fields.
            info.put("ad", wrapper.placement);
            info.put("unit_id", wrapper.adUnitId);
            info.put("ad_source", wrapper.networkName);
            info.put("reward_name", reward.getLabel());
            info.put("reward_amount", reward.getAmount());

        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }

        ralnevo.raiseRalneVoEvent("max", "onRewardedVideoAdRewarded", info);
    }

    /**
     * Invoked when the video ad finishes playing.
     */
    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {
        wrapper.raiseEvent("onRewardedVideoAdEnded");
    }

    /**
     * Invoked when the video ad starts playing.
     */
    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    // Objects
    public ralnevo_Applovin_Rewarded_Wrapper wrapper;
    public MaxAd ad;
    public int failureCount;


}
