/*
 * Wraps one interstitial ad unit that can serve several placement names. loadAd starts a load for
 * one of those names, and the load callback stores the ad and its mediation source. show displays
 * the ad while admob's isWithinHours accepts its load time for a one-hour window. A dismissal or a
 * failed show goes through endShow, which clears the ad and reloads at once under the name that
 * the shared admob object left in pendingInterstitial. isLoading and isReady keep loads from
 * overlapping, and events are raised through ralnevo under the Admob SDK key.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Holds at most one loaded InterstitialAd for one ad unit id, shared by every placement that uses
 * that id. Events carry the unit id, the ad source and the log name of the last show.
 */
class ralnevo_Admob_Interstitial_Wrapper
{
    public ralnevo_Admob admob;
    public String adUnitId;
    /**
     * Starts with the constructor's placement; placements.get(0) is the name endShow reloads under
     * when nothing is pending.
     */
    public ArrayList<String> placements = new ArrayList<>();
    public String logName = "";
    public String adSource = "";
    public boolean isLoading = false;
    public boolean isReady = false;
    public long loadTime = 0L;
    public InterstitialAd interstitialAd = null;

    public ralnevo_Admob_Interstitial_Wrapper(String adUnitId, String placement, ralnevo_Admob admob)
    {
        this.adUnitId = adUnitId;
        this.admob = admob;
        placements.add(placement);
    }

    public boolean hasPlacement(String placement)
    {
        return placements.contains(placement);
    }

    public void raiseAdEvent(String what, JSONObject params)
    {
        try
        {
            params.put("ad", adUnitId);
            params.put("ad_source", adSource);
            params.put("log_name", logName);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, what, params);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Loads only for one of its placements that is not the pending one, when no load is running
     * and no usable ad is held.
     */
    public boolean loadAd(String name)
    {
        // A name this wrapper does not hold returns false with no load, as does the name admob is
        // holding as pending. It also returns false while a load is in flight or while a ready ad
        // is still inside its hour.
        if (hasPlacement(name) && !admob.pendingInterstitial.equals(name) && !isLoading && !isAdAvailable())
        {
            isLoading = true;
            // Clears the flag an expired ad may have left set.
            isReady = false;
            AdRequest adRequest = admob.buildAdRequest(ralnevo_Admob.AD_TYPE_INTERSTITIAL).build();
            InterstitialAd.load(ralnevo.getActivity(), adUnitId, adRequest, new InterstitialAdLoadCallback()
            {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    interstitialAd = null;
                    isLoading = false;
                    JSONObject params = new JSONObject();
                    try
                    {
                        params.put("error", loadAdError.getCode());
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    raiseAdEvent("interstitialDidFailToReceiveAdWithError", params);
                }

                @Override
                public void onAdLoaded(InterstitialAd ad)
                {
                    interstitialAd = ad;
                    // The mediation adapter class name is kept as adSource and added to every
                    // later event.
                    adSource = ad.getResponseInfo().getMediationAdapterClassName();
                    isLoading = false;
                    isReady = true;
                    // The load time starts the one-hour window that isAdAvailable checks.
                    loadTime = System.currentTimeMillis();
                    raiseAdEvent("interstitialDidReceiveAd", new JSONObject());
                }
            });
            return true;
        }
        return false;
    }

    public boolean isAdAvailable()
    {
        return isReady && admob.isWithinHours(1, loadTime, "Interstitial");
    }

    /**
     * Clears the ad, then reloads under the pending name (or the first placement when none is
     * pending).
     */
    public void endShow(String what)
    {
        interstitialAd = null;
        // These flags are cleared before loadAd so that isAdAvailable is false and the reload is
        // not refused.
        isLoading = false;
        isReady = false;
        raiseAdEvent(what, new JSONObject());
        // The field must be emptied before loadAd runs, because loadAd refuses the pending name.
        // For example, a pending "menu" is read and the field is set to "". loadAd("menu") then
        // passes that check, and it loads only if "menu" is one of this wrapper's placements.
        String pending = admob.pendingInterstitial;
        admob.pendingInterstitial = "";
        loadAd(pending.equals("") ? placements.get(0) : pending);
    }

    public boolean show()
    {
        // With no ad, or an ad past its hour, this returns false without setting callbacks or
        // showing anything.
        if (interstitialAd == null || !isAdAvailable())
        {
            return false;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            public void onAdDismissedFullScreenContent()
            {
                endShow("interstitialDidDismissScreen");
            }

            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                endShow("interstitialDidFailToPresentScreen");
            }

            public void onAdShowedFullScreenContent()
            {
                // Records that a full-screen ad ran, so AppOpenManager does not show an app open
                // ad on the resume that follows it.
                AppOpenManager.adRan.set(true);
                raiseAdEvent("interstitialWillPresentScreen", new JSONObject());
            }
        });
        interstitialAd.show(ralnevo.getActivity());
        return true;
    }
}
