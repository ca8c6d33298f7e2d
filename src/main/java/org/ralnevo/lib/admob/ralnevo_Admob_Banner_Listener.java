/*
 * Tracks the load state of one banner AdView and forwards its lifecycle callbacks as ralnevo
 * events. The constructor registers a paid-event listener on the AdView that logs revenue to
 * AppsFlyer. onAdLoaded records the load time and the mediation adapter class as adSource. Later
 * events and revenue logging read adSource. onAdOpened sets the owning admob's
 * pendingNonInteractiveRewarded marker and onAdClosed clears it.
 */
package org.ralnevo.lib.admob;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Currency;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Listener for one banner AdView. It tracks load state for the wrapper's loadAd and isAdReady, and
 * turns ad lifecycle callbacks into ralnevo events under ralnevo_Admob.SDK_KEY.
 */
class ralnevo_Admob_Banner_Listener extends AdListener
{

    public ralnevo_Banner_Ad_Wrapper wrapper;
    public String adName;
    public String adSource;
    public AdView adView;
    public boolean isLoaded;
    public boolean isLoading;
    /**
     * Wall-clock millis of the last successful load; the wrapper's isAdReady passes it to
     * admob.isWithinHours(1, ...).
     */
    public long loadTime;
    /**
     * Set only by the paid-event listener and never reset here. A later adViewDidReceiveAd can
     * therefore carry the value of an earlier paid event.
     */
    public AdValue paidValue;
    public ralnevo_Admob_Banner_Listener(String theAdUnitId, String theAdName, ralnevo_Banner_Ad_Wrapper ad_wrapper, AdView adView)
    {
        super();
        adSource = "";
        isLoaded = false;
        isLoading = false;
        loadTime = 0L;
        paidValue = null;
        adName = theAdName;
        wrapper = ad_wrapper;
        this.adView = adView;
        // Revenue is micros divided by 1,000,000, so 2500 micros logs 0.0025 in the reported
        // currency. adSource is read when the event fires, so before the first onAdLoaded it is
        // "".
        adView.setOnPaidEventListener(
                new OnPaidEventListener()
                {
                    public void onPaidEvent(AdValue adValue)
                    {
                        paidValue = adValue;
                        HashMap<String, String> extraParams = new HashMap<>();
                        AppsFlyerAdRevenue.logAdRevenue(
                                adSource,
                                MediationNetwork.googleadmob,
                                Currency.getInstance(adValue.getCurrencyCode()),
                                adValue.getValueMicros() / 1000000D,
                                extraParams
                        );
                    }
                }
        );
    }

    @Override public void onAdClosed()
    {
        super.onAdClosed();
        // Clears the marker that onAdOpened set.
        wrapper.admob.pendingNonInteractiveRewarded = "";
        raiseAdEvent("adViewDidDismissScreen", null);
    }

    @Override public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError)
    {
        super.onAdFailedToLoad(adError);
        // Clearing both flags makes the wrapper's loadAd guard pass again, so a failed banner can
        // be retried.
        isLoaded = false;
        isLoading = false;
        JSONObject params = new JSONObject();
        try
        {
            params.put("ad", this.adName);
            params.put("error", adError.getMessage());
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "adViewDidFailToReceiveAdWithError", params);
            adError.getMessage();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override public void onAdLoaded()
    {
        super.onAdLoaded();
        loadTime = System.currentTimeMillis();
        isLoaded = true;
        isLoading = false;
        adSource = adView.getResponseInfo().getMediationAdapterClassName();
        // Before any paid event paidValue is null, and raiseAdEvent then leaves out the paid
        // fields.
        raiseAdEvent("adViewDidReceiveAd", paidValue);
    }

    @Override public void onAdOpened()
    {
        super.onAdOpened();
        wrapper.admob.pendingNonInteractiveRewarded = "banner_opened";
        // Sets the shared AppOpenManager.adRan flag as soon as the banner opens a screen.
        AppOpenManager.adRan.set(true);
        raiseAdEvent("adViewWillPresentScreen", null);
    }

    /**
     * Always sends the ad name and source, and adds the paid fields only for a non-null value. If
     * a JSON put throws, the stack trace is printed and no event is raised.
     */
    public final void raiseAdEvent(String what, AdValue paidValue)
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("ad", adName);
            params.put("ad_source", adSource);
            if (paidValue != null)
            {
                params.put("ad_paid_value", paidValue.getValueMicros());
                params.put("ad_paid_precision", paidValue.getPrecisionType());
                params.put("ad_paid_currency", paidValue.getCurrencyCode());
            }
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, what, params);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
};
