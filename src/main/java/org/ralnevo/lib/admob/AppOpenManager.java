package org.ralnevo.lib.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Loads and shows the app open ad of one placement. adRan is set whenever a full-screen ad has
 * been shown, so the resume that follows it does not show an app open ad as well.
 */
public class AppOpenManager
{
    /**
     * Static and atomic because every manager and the interstitial wrappers set it from ad
     * callbacks. This class only sets it and never clears it.
     */
    public static final java.util.concurrent.atomic.AtomicBoolean adRan = new java.util.concurrent.atomic.AtomicBoolean(false);

    public Activity activity;
    public String adUnitId;
    public ralnevo_Admob admob;
    public String adName;
    public AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    public boolean isShowingAd = false;
    /**
     * Milliseconds since the epoch of the last successful load, and 0 until one succeeds.
     */
    public long loadTime = 0L;

    public AppOpenManager(Activity activity, String adUnitId, ralnevo_Admob admob, String adName)
    {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.admob = admob;
        this.adName = adName;
    }

    public void raiseAdEvent(String what)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("ad", adName);
            params.put("unit_id", adUnitId);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, what, params);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public boolean isAdLoaded()
    {
        return appOpenAd != null;
    }

    /**
     * An app open ad is usable for four hours after its load.
     */
    public boolean isAdAvailable()
    {
        return isAdLoaded() && admob.isWithinHours(4, loadTime, "AppOpen");
    }

    public void fetchAd()
    {
        // Returns early while a load runs or a fresh ad is held, so repeated calls start at most
        // one load.
        if (isLoading || isAdAvailable())
        {
            return;
        }
        isLoading = true;
        // The request is built with the interstitial ad type, so adapters see AD_TYPE_INTERSTITIAL
        // for it.
        AppOpenAd.load(activity, adUnitId, admob.buildAdRequest(ralnevo_Admob.AD_TYPE_INTERSTITIAL).build(), new AppOpenAd.AppOpenAdLoadCallback()
        {
            @Override
            public void onAdLoaded(AppOpenAd ad)
            {
                appOpenAd = ad;
                isLoading = false;
                // The load time starts the four-hour window.
                loadTime = System.currentTimeMillis();
                raiseAdEvent("onAppOpenAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // A failure leaves any earlier ad field as it was. The next show attempt starts a
                // new load.
                isLoading = false;
                raiseAdEvent("onAppOpenAdFailedToLoad");
            }
        });
    }

    /**
     * Shows the held ad; without one it starts a load for a later resume. Shows nothing while the
     * player has no ads.
     */
    public void showAdIfAvailable()
    {
        // isShowingAd stops a second show while an ad is on screen.
        if (isShowingAd || ralnevo.hasNoAds)
        {
            return;
        }
        // An expired ad is not shown. fetchAd replaces it because isAdAvailable is false.
        if (!isAdAvailable())
        {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            public void onAdDismissedFullScreenContent()
            {
                // An ad is shown only once. It is cleared after a dismiss or a failed show, and
                // then a new one is requested.
                appOpenAd = null;
                isShowingAd = false;
                raiseAdEvent("onAppOpenAdClosed");
                fetchAd();
            }

            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            public void onAdShowedFullScreenContent()
            {
                isShowingAd = true;
                adRan.set(true);
                raiseAdEvent("onAppOpenAdOpened");
            }
        });
        // The callback is set before show so that no event is missed.
        appOpenAd.show(activity);
    }
}
