/*
 * Forwards IronSource banner load results as events under eventSource. Each event is named after
 * its callback, and that name is remembered in lastEventName.
 */
package org.ralnevo.lib.supersonic;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Converts IronSource banner callbacks into events under eventSource, named after the callback;
 * lastEventName records the most recent event raised.
 */
class ralnevo_Supersonic_Banner_Listener implements BannerListener {

    /**
     * The source name that every event is raised under.
     */
    public String eventSource;
    public ralnevo_Supersonic_Banner_Listener(String eventSource){
        this.eventSource = eventSource;
    }

    /**
     * Null until the first callback.
     */
    public String lastEventName;

    @Override
    public void onBannerAdLoaded() {
        lastEventName = "onBannerAdLoaded";
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,new JSONObject());
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        lastEventName = "onBannerAdLoadFailed";
        // The error payload comes from the interstitial listener's errorEvent, so it holds only
        // the error message.
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,ralnevo_Supersonic_Interstitial_Listener.errorEvent(ironSourceError));
    }
}
