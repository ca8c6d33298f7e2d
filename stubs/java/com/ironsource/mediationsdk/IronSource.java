// Stand-in for the IronSource SDK: no network. Loads post their loaded callback to the main
// looper (or the failure callback when the app key is empty); shows post opened, the reward where
// the format has one, then closed; a show with no listener set posts nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final String TAG = "IronSource";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final EnumSet<AD_UNIT> initialized = EnumSet.noneOf(AD_UNIT.class);
    private static String appKey = "";
    private static RewardedVideoListener rewardedListener;
    private static InterstitialListener interstitialListener;
    private static OfferwallListener offerwallListener;
    private static boolean rewardedAvailable;
    private static boolean interstitialReady;
    private static boolean offerwallAvailable;

    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key == null ? "" : key;
        for (AD_UNIT unit : units) {
            initialized.add(unit);
            Log.i(TAG, "init " + unit + " " + appKey);
            if (unit == AD_UNIT.REWARDED_VIDEO)
                main.post(() -> {
                    rewardedAvailable = !appKey.isEmpty();
                    if (rewardedListener != null)
                        rewardedListener.onRewardedVideoAvailabilityChanged(rewardedAvailable);
                });
            else if (unit == AD_UNIT.OFFERWALL)
                main.post(() -> {
                    offerwallAvailable = !appKey.isEmpty();
                    if (offerwallListener != null)
                        offerwallListener.onOfferwallAvailable(offerwallAvailable);
                });
        }
    }

    /**
     * Here the user id, consent, network tracking and lifecycle calls only write to the log.
     * IronSource applies them to its ad requests and sessions.
     */
    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public static String getAdvertiserId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            return "";
        }
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        Log.i(TAG, "shouldTrackNetworkState " + track);
    }

    public static void setConsent(boolean consent) {
        Log.i(TAG, "setConsent " + consent);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static void showRewardedVideo() {
        showRewardedVideo("DefaultRewardedVideo");
    }

    public static void showRewardedVideo(String placementName) {
        RewardedVideoListener listener = rewardedListener;
        if (listener == null)
            return;
        if (!rewardedAvailable) {
            main.post(() -> listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show")));
            return;
        }
        // The reward name and amount are fixed here. IronSource takes them from the placement set
        // up for the app.
        Placement placement = new Placement(placementName, "Virtual Item", 1);
        main.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            // After a show, availability is left true and no change is reported, so shows repeat
            // without a reload. IronSource reports availability going false and back as it fetches
            // the next ad.
            listener.onRewardedVideoAdRewarded(placement);
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdClosed();
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        main.post(() -> {
            interstitialReady = initialized.contains(AD_UNIT.INTERSTITIAL) && !appKey.isEmpty();
            if (interstitialReady)
                listener.onInterstitialAdReady();
            else
                listener.onInterstitialAdLoadFailed(new IronSourceError(510, "Load failed: no app key"));
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        if (listener == null)
            return;
        if (!interstitialReady) {
            main.post(() -> listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show")));
            return;
        }
        interstitialReady = false;
        main.post(() -> {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        main.post(() -> {
            if (initialized.contains(AD_UNIT.BANNER) && !appKey.isEmpty())
                banner.listener.onBannerAdLoaded();
            else
                banner.listener.onBannerAdLoadFailed(new IronSourceError(510, "Load failed: no app key"));
        });
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall() {
        OfferwallListener listener = offerwallListener;
        if (listener == null)
            return;
        if (!offerwallAvailable) {
            main.post(() -> listener.onOfferwallShowFailed(new IronSourceError(509, "No offerwall to show")));
            return;
        }
        // Unlike IronSource, which reports credits earned through onOfferwallAdCredited, this stub
        // never calls onOfferwallAdCredited.
        main.post(() -> {
            listener.onOfferwallOpened();
            listener.onOfferwallClosed();
        });
    }
}
