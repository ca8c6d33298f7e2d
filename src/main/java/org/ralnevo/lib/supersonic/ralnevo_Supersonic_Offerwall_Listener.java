/*
 * Forwards IronSource offerwall callbacks as events under eventSource, named after each callback,
 * and keeps the last name in lastEventName. Availability carries its boolean as "flag", and a show
 * failure carries the error message built by the interstitial listener's errorEvent.
 */
package org.ralnevo.lib.supersonic;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Converts IronSource offerwall callbacks into events under eventSource, named after the
 * callback; lastEventName records the most recent event raised.
 */
class ralnevo_Supersonic_Offerwall_Listener implements OfferwallListener {

    public String eventSource;
    public ralnevo_Supersonic_Offerwall_Listener(String eventSource){
        this.eventSource = eventSource;
    }

    /**
     * Null until the first callback.
     */
    public String lastEventName;

    @Override
    public void onOfferwallAvailable(boolean b) {
        lastEventName = "onOfferwallAvailable";
        JSONObject event = new JSONObject();
        try {
            // If the put fails, the event is still raised, with an empty object.
            event.put("flag",b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,event);
    }

    @Override
    public void onOfferwallOpened() {
        // The opened and closed events carry empty payloads.
        lastEventName = "onOfferwallOpened";
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,new JSONObject());
    }

    @Override
    public void onOfferwallShowFailed(IronSourceError ironSourceError) {
        lastEventName = "onOfferwallShowFailed";
        // Uses the same error shape as the banner and interstitial listeners.
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,ralnevo_Supersonic_Interstitial_Listener.errorEvent(ironSourceError));
    }

    @Override
    public void onOfferwallClosed() {
        lastEventName = "onOfferwallClosed";
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,new JSONObject());
    }
}
