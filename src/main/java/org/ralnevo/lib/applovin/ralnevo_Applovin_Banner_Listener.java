/*
 * Receives MAX banner callbacks for a single banner wrapper. It keeps loaded and loading flags
 * that ralnevo_Applovin checks before reloading on reconnect. It records the serving network's
 * name and passes events on through the wrapper or directly through ralnevo.raiseRalneVoEvent.
 */
package org.ralnevo.lib.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Applovin_Banner_Listener implements MaxAdViewAdListener {

    public ralnevo_Applovin_Banner_Wrapper wrapper;

    /**
     * Empty until the first successful load. It is then reused as the source for the expand and
     * collapse events.
     */
    public String networkName = "";

    public boolean loaded = false;

    /**
     * Cleared by both load outcomes. While it is true, the reconnect handler in ralnevo_Applovin
     * does not start another load.
     */
    public boolean loading = false;

    public ralnevo_Applovin_Banner_Listener(ralnevo_Applovin_Banner_Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        this.loaded = true;
        this.loading = false;
        // For adaptive banners, the served ad's dp size is converted to pixels and stored in
        // wrapper.size. Width goes into width and height into height, so 320x50dp at density 2
        // becomes 640x100 pixels.
        if (wrapper.adaptive) {
            AppLovinSdkUtils.Size adSize = ad.getSize();
            int adaptiveHeight = adSize.getHeight();
            int adaptiveWidth = adSize.getWidth();

            int heightPixels = AppLovinSdkUtils.dpToPx(ralnevo.getActivity(), adaptiveWidth);
            int heightSpan = AppLovinSdkUtils.dpToPx(ralnevo.getActivity(), adaptiveHeight);
            wrapper.size.height = heightSpan;
            wrapper.size.width = heightPixels;
        }
        this.networkName = ad.getNetworkName();
        wrapper.raiseEvent("adViewDidReceiveAd", this.networkName);
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        wrapper.raiseEvent("interstitialWillPresentScreen", this.networkName);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        wrapper.raiseEvent("interstitialDidDismissScreen", this.networkName);
    }

    @Override
    public void onAdClicked(MaxAd ad) {}

    @Override
    public void onAdDisplayed(MaxAd ad) {}

    @Override
    public void onAdHidden(MaxAd ad) {}

    @Override
    public void onAdLoadFailed(final String adUnitId, MaxError error) {
        error.getMessage();

        // Resetting both flags lets the next reconnect retry the load. The failure is reported
        // with the placement name and the SDK's message.
        this.loaded = false;
        this.loading = false;

        JSONObject json = new JSONObject();
        try {
            json.put("ad", wrapper.placement);
            json.put("error", error.getMessage());

            ralnevo.raiseRalneVoEvent(ralnevo_Applovin.SDK_KEY, "interstitialDidFailToReceiveAdWithError", json);
            error.getMessage();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {  }
}
