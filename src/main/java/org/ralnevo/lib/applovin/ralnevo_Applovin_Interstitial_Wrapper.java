/*
 * Manages one MaxInterstitialAd for an ad unit, holding the isLoading and isReady flags and the
 * loaded ad that ralnevo_Applovin_Interstitial_Listener updates from SDK callbacks. After an ad is
 * hidden or fails to display, the listener clears app.shownInterstitialName and then calls
 * loadIfNeeded, so the reload passes its check. raiseEvent forwards each callback to the core
 * under "max".
 */
package org.ralnevo.lib.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Connection between applovin interstitial listener and the interstitial handling from the wrapper
 */

class ralnevo_Applovin_Interstitial_Wrapper {

    public ralnevo_Applovin_Interstitial_Wrapper(String ad_unit_id, String placement, ralnevo_Applovin app) {
        adUnitId = ad_unit_id;
        this.app = app;
        ad = null;
        isLoading = false;

        // Starts with the single constructor placement, and hasPlacement searches this list.
        placements = new ArrayList<>();
        placements.add(placement);
        
        ralnevo_Applovin_Interstitial_Listener listener = new ralnevo_Applovin_Interstitial_Listener(this);
        interstitialAd = new MaxInterstitialAd(this.adUnitId, ralnevo.getActivity());
        interstitialAd.setListener(listener);
    }


    public boolean loadIfNeeded(String placement) {

        // if we already have this placement, load it!
        if (hasPlacement(placement)){
            // load it, only if it's not showing or was shown
            if (!app.shownInterstitialName.equals(placement) && !isLoading && !isReady){
                // A load starts only for a known placement that is not the one marked as shown,
                // and only when neither flag is set. For example, with placement "x" while
                // app.shownInterstitialName is "x", nothing is requested and false is returned.
                isReady = false;
                isLoading = true;
                interstitialAd.loadAd();
                return true;

            }
        }
        return false;
    }

    public boolean hasPlacement(String placement){
        // Uses an exact, case-sensitive match by linear scan, and a null placement throws.
        for (String aPlacement : placements) {
            if (placement.equals(aPlacement))
                return true;
        }
        return false;
    }

    public void raiseEvent(String event){
        // send
        JSONObject info = new JSONObject();

        try {
            // networkName stays empty until a first ad has loaded.
            info.put("ad", adUnitId);
            info.put("ad_source", networkName);
            info.put("log_name", logName);
            ralnevo.raiseRalneVoEvent("max", event, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //public members

    //booleans
    public boolean isLoading = false;
    public boolean isReady = false;

    //strings
    public ArrayList<String> placements;
    public String adUnitId;
    public String networkName = "";
    public String logName = "";

    /**
     * Set by the listener when a load succeeds, and cleared when the ad is hidden or fails to
     * display.
     */
    public MaxAd ad;
    public MaxInterstitialAd interstitialAd;

    // Reference to the wrapper
    public ralnevo_Applovin app;
}
