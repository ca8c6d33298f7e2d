// Stand-in for what the Mobile Ads SDK's full-screen ads share, with no network: a load posts the
// loaded callback to the main looper (the failure one for an empty ad unit id); a show posts
// showed, the reward where there is one, then dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    protected static <T extends FullScreenAd> void load(String adUnitId, T ad, Consumer<T> loaded, Consumer<LoadAdError> failed) {
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty())
                failed.accept(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
            else
                loaded.accept(ad);
        });
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback shown = callback;
        main.post(() -> {
            if (shown != null)
                shown.onAdShowedFullScreenContent();
            if (rewardListener != null)
                rewardListener.onUserEarnedReward(new RewardItem("coins", 10));
            if (shown != null)
                shown.onAdDismissedFullScreenContent();
        });
    }
}
