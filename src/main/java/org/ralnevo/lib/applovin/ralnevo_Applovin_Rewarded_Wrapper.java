package org.ralnevo.lib.applovin;

import com.applovin.mediation.ads.MaxRewardedAd;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Connection between applovin rewarded listener and the rewarded handling from the wrapper
 */

class ralnevo_Applovin_Rewarded_Wrapper {

    /**
     * Owns a single placement. The listener is created before the rewarded ad, so callbacks reach
     * this wrapper from the first load.
     */
    public ralnevo_Applovin_Rewarded_Wrapper(String api_unit_id, String placement, ralnevo_Applovin app) {
        this.placement = placement;
        this.adUnitId = api_unit_id;
        this.app = app;
        rewardedAd = null;
        isLoading = false;
        isReady = false;
        ralnevo_Applovin_Rewarded_Listener listener = new ralnevo_Applovin_Rewarded_Listener(this);
        rewardedAd = MaxRewardedAd.getInstance( adUnitId, ralnevo.getActivity() );
        rewardedAd.setListener( listener );
    }


    /**
     * Returns true only if a load was started: the placement matches, it is not the one being
     * shown, and nothing is loading or ready. A null argument returns false, but
     * app.shownRewardedName must not be null.
     */
    public boolean loadIfNeeded(String placement) {
        // if we already have this placement, load it!
        if (this.placement.equals(placement)){

            // load it, only if it's not showing or was shown
            if (!app.shownRewardedName.equals(placement) && !isLoading && !isReady){
                isLoading = true;
                isReady = false;
                rewardedAd.loadAd();
                return true;

            }
        }
        return false;
    }


    public void raiseEvent(String event){
        // send
        JSONObject info = new JSONObject();

        // If building the payload throws, the event is not raised.
        try {
            info.put("ad", placement);
            info.put("unit_id", adUnitId);
            info.put("ad_source", networkName);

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
    public String adUnitId;
    public String placement;
    public String networkName = "";

    public MaxRewardedAd rewardedAd;

    // Reference to the wrapper
    public ralnevo_Applovin app;
}
