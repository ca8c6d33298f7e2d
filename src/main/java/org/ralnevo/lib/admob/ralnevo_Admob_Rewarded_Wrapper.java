/*
 * Wraps one rewarded ad unit under a single ad name. loadAd requests a RewardedAd for that name,
 * and show displays it with a full-screen callback and a reward listener. endShow clears the ad
 * and reloads after a dismissal or a failed show. The name in admob.pendingRewarded both blocks a
 * load under that name and picks the name endShow reloads under. Loaded ads count as available for
 * one hour, and events are raised through ralnevo under the Admob SDK key.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Holds at most one loaded RewardedAd for one ad name: the rewarded twin of
 * ralnevo_Admob_Rewarded_Inter_Wrapper, with admob.pendingRewarded as its pending name.
 */
class ralnevo_Admob_Rewarded_Wrapper
{
    public ralnevo_Admob admob;
    public String adUnitId;
    public boolean isLoading = false;
    public boolean isReady = false;
    public RewardedAd rewardedAd = null;
    /**
     * This is the only name loadAd accepts. Any other name, including the "rewarded" fallback in
     * endShow, loads nothing unless it equals adName.
     */
    public String adName;
    public long loadTime = 0L;
    public String adSource = "";

    public ralnevo_Admob_Rewarded_Wrapper(String adUnitId, String adName, ralnevo_Admob admob)
    {
        this.adName = adName;
        this.adUnitId = adUnitId;
        this.admob = admob;
    }

    public void raiseAdEvent(String what)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("ad", adName);
            params.put("unit_id", adUnitId);
            params.put("ad_source", adSource);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, what, params);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public boolean loadAd(String name)
    {
        // Same rules as the rewarded inter wrapper, with pendingRewarded.
        if (adName.equals(name) && !admob.pendingRewarded.equals(name) && !isLoading && !isAdAvailable())
        {
            isLoading = true;
            isReady = false;
            AdRequest adRequest = admob.buildAdRequest(ralnevo_Admob.AD_TYPE_RV).build();
            RewardedAd.load(ralnevo.getActivity(), adUnitId, adRequest, new RewardedAdLoadCallback()
            {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    rewardedAd = null;
                    isLoading = false;
                    JSONObject params = new JSONObject();
                    try
                    {
                        // The error code goes in as a string. The event is raised directly rather
                        // than through raiseAdEvent, so it carries no ad name, unit id or source.
                        params.put("error", "" + loadAdError.getCode());
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdShowFailed", params);
                }

                @Override
                public void onAdLoaded(RewardedAd ad)
                {
                    rewardedAd = ad;
                    // The source recorded here is added to the loaded, opened, closed, rewarded
                    // and click events.
                    adSource = ad.getResponseInfo().getMediationAdapterClassName();
                    isLoading = false;
                    isReady = true;
                    loadTime = System.currentTimeMillis();
                    raiseAdEvent("onRewardedVideoAdLoaded");
                }
            });
            return true;
        }
        return false;
    }

    public boolean isAdAvailable()
    {
        // Available only when loaded and when admob reports loadTime within one hour. An older ad
        // is neither shown nor allowed to block a new load.
        return isReady && admob.isWithinHours(1, loadTime, "Rewarded");
    }

    /**
     * Clears the ad, then reloads under the pending name (or "rewarded" when none is pending).
     */
    public void endShow(String what)
    {
        rewardedAd = null;
        // Clearing isReady and isLoading first makes isAdAvailable false, so the reload is not
        // refused.
        isLoading = false;
        isReady = false;
        raiseAdEvent(what);
        // The field is emptied before loadAd, which refuses the pending name. With nothing pending
        // the name is "rewarded", so an adName of "bonus", for example, reloads only when "bonus"
        // was the pending name.
        String pending = admob.pendingRewarded;
        admob.pendingRewarded = "";
        loadAd(pending.equals("") ? "rewarded" : pending);
    }

    public boolean show()
    {
        if (rewardedAd == null || !isAdAvailable())
        {
            return false;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            public void onAdDismissedFullScreenContent()
            {
                endShow("onRewardedVideoAdClosed");
            }

            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                endShow("onRewardedVideoAdShowFailed");
            }

            public void onAdShowedFullScreenContent()
            {
                // Tells AppOpenManager that a full-screen ad ran, so the following resume skips
                // the app open ad.
                AppOpenManager.adRan.set(true);
                raiseAdEvent("onRewardedVideoAdOpened");
            }
        });
        // The reward listener is separate from the full-screen callback, and its event also
        // carries the reward type and amount.
        rewardedAd.show(ralnevo.getActivity(), new OnUserEarnedRewardListener()
        {
            public void onUserEarnedReward(RewardItem rewardItem)
            {
                JSONObject params = new JSONObject();
                try
                {
                    params.put("ad", adName);
                    params.put("unit_id", adUnitId);
                    params.put("ad_source", adSource);
                    params.put("reward_name", rewardItem.getType());
                    params.put("reward_amount", rewardItem.getAmount());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdRewarded", params);
            }
        });
        return true;
    }

    public void reportClick()
    {
        JSONObject params = new JSONObject();
        try
        {
            // The ad field takes admob.pendingRewarded rather than adName, so it is empty when
            // nothing is pending.
            params.put("ad", admob.pendingRewarded);
            params.put("ad_source", adSource);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdClicked", params);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
