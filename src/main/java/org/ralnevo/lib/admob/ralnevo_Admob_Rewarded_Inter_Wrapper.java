/*
 * Loads and shows one rewarded interstitial slot and reports its lifecycle as ralnevo events.
 * loadAd starts an asynchronous load only under a narrow guard, and the load callback stores the
 * ad, its adapter source and the load time. show hands the ad to the activity and installs
 * callbacks. On dismiss or on show failure, those callbacks drop the ad and immediately request a
 * new load. State is shared through public fields, including admob.pendingRewardedInter, which
 * picks the reload name and the name reportClick sends.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Admob_Rewarded_Inter_Wrapper
{
    public ralnevo_Admob admob;
    public String adUnitId;
    public boolean isLoading;
    public boolean isReady;
    public RewardedInterstitialAd rewardedAd;
    public String adName;
    /**
     * Millis at the last successful load; isAdAvailable uses it to expire the held ad.
     */
    public long loadTime;
    /**
     * Read and then cleared by the reward callback in show, so one paid value goes out with at
     * most one reward event.
     */
    public AdValue paidValue;
    public String adSource;

    public ralnevo_Admob_Rewarded_Inter_Wrapper(String adUnitId, String adName, ralnevo_Admob admob)
    {
        isLoading = false;
        isReady = false;
        loadTime = 0L;
        paidValue = null;

        adSource = "";
        this.adName = adName;
        this.adUnitId = adUnitId;
        this.admob = admob;
        this.rewardedAd = null;
        this.isLoading = false;
        this.isReady = false;
    }

    /**
     * Static, and fails fast on a null wrapper before any JSON is built.
     */
    public static void raiseAdEvent(ralnevo_Admob_Rewarded_Inter_Wrapper wrapper, String what)
    {
        Objects.requireNonNull(wrapper);
        JSONObject params = new JSONObject();
        try
        {
            params.put("ad", wrapper.adName);
            params.put("unit_id", wrapper.adUnitId);
            params.put("ad_source", wrapper.adSource);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, what, params);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public boolean loadAd(String name)
    {
        // A load starts only if the name matches this slot, is not the admob's pending name, no
        // load is running and no unexpired ad is held. For example, loadAd("rewarded_inter") on a
        // slot of that name with pending "" and nothing held returns true. A second call while
        // that load runs returns false.
        if (this.adName.equals(name) && !this.admob.pendingRewardedInter.equals(name) && !this.isLoading && !isAdAvailable())
        {
            this.isLoading = true;
            // isReady stays false until the load callback succeeds.
            this.isReady = false;
            AdRequest.Builder builder = this.admob.buildAdRequest(4);

            AdRequest adRequest = builder.build();
            RewardedInterstitialAd.load(ralnevo.getActivity(), this.adUnitId, adRequest, new RewardedInterstitialAdLoadCallback()
            {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    loadAdError.getMessage();
                    // isReady was already cleared when the load began, so after a failure the
                    // guard lets the next loadAd retry. The failure is reported under the
                    // show-failed event name, carrying the error code as a string.
                    ralnevo_Admob_Rewarded_Inter_Wrapper.this.rewardedAd = null;
                    ralnevo_Admob_Rewarded_Inter_Wrapper.this.isLoading = false;
                    JSONObject params = new JSONObject();
                    try
                    {
                        params.put("error", "" + loadAdError.getCode());
                    }
                    catch (JSONException e)
                    {
                        e.getMessage();
                        e.printStackTrace();
                    }
                    ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdShowFailed", params);
                }

                @Override
                public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd)
                {
                    ralnevo_Admob_Rewarded_Inter_Wrapper.this.rewardedAd = rewardedInterstitialAd;
                    ralnevo_Admob_Rewarded_Inter_Wrapper.this.adSource = rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    ralnevo_Admob_Rewarded_Inter_Wrapper.this.isLoading = false;
                    ralnevo_Admob_Rewarded_Inter_Wrapper.this.isReady = true;
                    // Stored with the ad so that isAdAvailable can age it.
                    ralnevo_Admob_Rewarded_Inter_Wrapper.this.loadTime = System.currentTimeMillis();
                    ralnevo_Admob_Rewarded_Inter_Wrapper.raiseAdEvent(ralnevo_Admob_Rewarded_Inter_Wrapper.this, "onRewardedVideoAdLoaded");
                }
            });
            return true;
        }
        return false;
    }

    public boolean isAdAvailable()
    {
        // Requires the success flag plus admob.isWithinHours(1, loadTime, "Rewarded_Inter"), so an
        // ad that is too old counts as unavailable even when loaded.
        return this.isReady && this.admob.isWithinHours(1, this.loadTime, "Rewarded_Inter");
    }

    public boolean show()
    {
        // Returns false without installing callbacks when nothing is held or the held ad has aged
        // out.
        if (this.rewardedAd == null || !isAdAvailable())
        {
            return false;
        }
        final ralnevo_Admob_Rewarded_Inter_Wrapper owner = this;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            public void onAdDismissedFullScreenContent()
            {
                // All three fields are reset so that the loadAd guard below can pass.
                owner.rewardedAd = null;
                owner.isLoading = false;
                owner.isReady = false;
                ralnevo_Admob_Rewarded_Inter_Wrapper.raiseAdEvent(owner, "onRewardedVideoAdClosed");
                ralnevo_Admob admob = owner.admob;
                String pending = admob.pendingRewardedInter;
                // Cleared before the reload because loadAd rejects a name equal to
                // pendingRewardedInter. The fallback name "rewarded_inter" reloads only if this
                // slot has that name.
                admob.pendingRewardedInter = "";
                owner.loadAd(pending.equals("") ? "rewarded_inter" : pending);
            }

            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                owner.rewardedAd = null;
                owner.isLoading = false;
                owner.isReady = false;
                ralnevo_Admob_Rewarded_Inter_Wrapper.raiseAdEvent(owner, "onRewardedVideoAdShowFailed");
                ralnevo_Admob admob = owner.admob;
                String pending = admob.pendingRewardedInter;
                admob.pendingRewardedInter = "";
                owner.loadAd(pending.equals("") ? "rewarded_inter" : pending);
            }

            public void onAdShowedFullScreenContent()
            {
                // Sets the shared AppOpenManager.adRan flag once the full-screen ad is on screen.
                AppOpenManager.adRan.set(true);
                ralnevo_Admob_Rewarded_Inter_Wrapper.raiseAdEvent(owner, "onRewardedVideoAdOpened");
            }
        });
        rewardedAd.show(ralnevo.getActivity(), new OnUserEarnedRewardListener()
        {
            public void onUserEarnedReward(RewardItem rewardItem)
            {
                JSONObject params = new JSONObject();
                try
                {
                    params.put("ad", ralnevo_Admob_Rewarded_Inter_Wrapper.this.adName);
                    params.put("unit_id", ralnevo_Admob_Rewarded_Inter_Wrapper.this.adUnitId);
                    params.put("ad_source", ralnevo_Admob_Rewarded_Inter_Wrapper.this.adSource);
                    params.put("reward_name", rewardItem.getType());
                    params.put("reward_amount", rewardItem.getAmount());
                    AdValue adValue = ralnevo_Admob_Rewarded_Inter_Wrapper.this.paidValue;
                    if (adValue != null)
                    {
                        params.put("ad_paid_value", adValue.getValueMicros());
                        params.put("ad_paid_precision", ralnevo_Admob_Rewarded_Inter_Wrapper.this.paidValue.getPrecisionType());
                        params.put("ad_paid_currency", ralnevo_Admob_Rewarded_Inter_Wrapper.this.paidValue.getCurrencyCode());
                        // Cleared so that a later reward event does not repeat this paid value.
                        ralnevo_Admob_Rewarded_Inter_Wrapper.this.paidValue = null;
                    }
                    params.toString();
                }
                catch (JSONException e)
                {
                    e.getMessage();
                    e.printStackTrace();
                }
                // Raised even when a put threw, with whatever fields were added before the
                // failure.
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
            // The ad name sent comes from pendingRewardedInter, not adName, so it is "" when
            // nothing is pending.
            params.put("ad", this.admob.pendingRewardedInter);
            params.put("ad_source", this.adSource);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdClicked", params);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
