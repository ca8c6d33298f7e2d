/*
 * Turns each IronSource rewarded-video callback into a ralnevo core event. Each event is raised
 * under the source name given at construction, with its name taken from the matching key constant
 * on ralnevo_Supersonic. Callbacks without data send an empty JSON object. Availability sends a
 * boolean flag, show failures send the SDK error message, and the rewarded and clicked callbacks
 * send the placement's reward name, amount and placement name. Every callback overwrites
 * lastEventName before raising, so it holds the name of the most recent one.
 */
package org.ralnevo.lib.supersonic;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Supersonic_RewardedVideoListener implements RewardedVideoListener {

    /**
     * ralnevo_Supersonic passes SDK_KEY here, so these events arrive under "supersonic".
     */
    public String eventSource;
    public ralnevo_Supersonic_RewardedVideoListener(String eventSource){
        this.eventSource = eventSource;
    }

    public String lastEventName;
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        lastEventName = ralnevo_Supersonic.SDK_REWARDED_VIDEO_AD_AVAILABILITY_CHANGED_KEY;
        JSONObject event = new JSONObject();
        try {
            // Sent as a JSON boolean, not the 1/0 encoding used by the network plugin.
            event.put("flag",b);
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,event);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        lastEventName = ralnevo_Supersonic.SDK_REWARDED_VIDEO_AD_OPENED_KEY;
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,new JSONObject());
    }

    @Override
    public void onRewardedVideoAdClosed() {
        lastEventName = ralnevo_Supersonic.SDK_REWARDED_VIDEO_AD_CLOSED_KEY;
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,new JSONObject());
    }

    @Override
    public void onRewardedVideoAdStarted() {
        lastEventName = ralnevo_Supersonic.SDK_REWARDED_VIDEO_AD_STARTED_KEY;
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,new JSONObject());
    }

    @Override
    public void onRewardedVideoAdEnded() {
        lastEventName = ralnevo_Supersonic.SDK_REWARDED_VIDEO_AD_ENDED_KEY;
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,new JSONObject());
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        lastEventName = ralnevo_Supersonic.SDK_REWARDED_VIDEO_AD_REWARDED_KEY;
        JSONObject event = new JSONObject();
        String placementName = placement.getPlacementName();
        String rewardName = placement.getRewardName();
        int rewardAmount = placement.getRewardAmount();
        try {
            event.put("reward_name",rewardName);
            event.put("reward_amount",rewardAmount);
            event.put("placement_name",placementName);
        } catch (JSONException ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,event);
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        lastEventName = ralnevo_Supersonic.SDK_REWARDED_VIDEO_AD_SHOW_FAILED_KEY;
        JSONObject event = new JSONObject();
        try {
            // Only the message is forwarded; the error code is not included.
            event.put("error",ironSourceError.getErrorMessage());
        } catch (JSONException e) {
            e.getMessage();
            e.printStackTrace();
        }
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,event);
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        // The click event carries the same three placement fields as the rewarded event, so
        // handlers can share parsing.
        lastEventName = ralnevo_Supersonic.SDK_REWARDED_VIDEO_AD_CLICKED_KEY;
        JSONObject event = new JSONObject();
        String placementName = placement.getPlacementName();
        String rewardName = placement.getRewardName();
        int rewardAmount = placement.getRewardAmount();
        try {
            event.put("reward_name",rewardName);
            event.put("reward_amount",rewardAmount);
            event.put("placement_name",placementName);
        } catch (JSONException ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
        ralnevo.raiseRalneVoEvent(eventSource,lastEventName,event);
    }
}
