/*
 * Forwards IronSource interstitial callbacks as events under eventSource, each named after its
 * callback. Every handler goes through raise, which records the name in lastEventName before
 * raising the event. errorEvent builds the error payload for this listener and for the banner and
 * offerwall listeners.
 */
package org.ralnevo.lib.supersonic;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Converts IronSource interstitial callbacks into events under eventSource, named after the
 * callback; lastEventName records the most recent event raised.
 */
class ralnevo_Supersonic_Interstitial_Listener implements InterstitialListener {

    public String eventSource;
    public ralnevo_Supersonic_Interstitial_Listener(String eventSource){
        this.eventSource = eventSource;
    }

    public String lastEventName;

    /**
     * Declared final so every callback records lastEventName the same way: the name is stored
     * first, then the event is raised.
     */
    public final void raise(String eventName, JSONObject event){
        lastEventName = eventName;
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,event);
    }

    public static JSONObject errorEvent(IronSourceError ironSourceError){
        JSONObject event = new JSONObject();
        try {
            // Only the error message is kept. If the put fails, the exception is printed and an
            // object without the error key is returned.
            event.put("error",ironSourceError.getErrorMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    @Override
    public void onInterstitialAdReady() {
        // Success callbacks carry an empty JSON object.
        raise("onInterstitialAdReady",new JSONObject());
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        raise("onInterstitialAdLoadFailed",errorEvent(ironSourceError));
    }

    @Override
    public void onInterstitialAdOpened() {
        raise("onInterstitialAdOpened",new JSONObject());
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        raise("onInterstitialAdShowSucceeded",new JSONObject());
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        raise("onInterstitialAdShowFailed",errorEvent(ironSourceError));
    }

    @Override
    public void onInterstitialAdClosed() {
        raise("onInterstitialAdClosed",new JSONObject());
    }
}
