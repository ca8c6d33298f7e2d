// Stand-in for the AppLovin SDK's full-screen ads: a load posts the loaded callback (or the
// failure one for an empty ad unit id); a show posts displayed, the video's start and end and the
// reward where there is one, then hidden.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

class FullscreenAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    void loadAd() {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No ad unit id"));
            } else {
                ad = new MaxAd(adUnitId, null);
                listener.onAdLoaded(ad);
            }
        });
    }

    boolean isReady() {
        return ad != null;
    }

    void showAd() {
        MaxAd shown = ad;
        ad = null;
        main.post(() -> {
            listener.onAdDisplayed(shown);
            if (listener instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
                rewarded.onRewardedVideoStarted(shown);
                rewarded.onRewardedVideoCompleted(shown);
                // Fixed reward here; the SDK gives the one set for the ad unit.
                rewarded.onUserRewarded(shown, new MaxReward("coins", 1));
            }
            listener.onAdHidden(shown);
        });
    }
}
