/*
 * Wraps one AppLovin MAX banner as a native view for the core. createView builds the MaxAdView,
 * places it in a full-screen FrameLayout over the activity content and registers it with
 * ralnevo.bindNativeView. After that the core drives the banner's position and visibility through
 * the listener methods. Load state lives in the ralnevo_Applovin_Banner_Listener created alongside
 * the view, which loadAd and isLoaded read and set. createView must run before loadAd, setRect or
 * the content size getters, since adView, listener and size stay unset until then.
 */
package org.ralnevo.lib.applovin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.Size;
import org.ralnevo.lib.core.ralnevo;

/**
 * Connection between AppLovin banner listener and the native view to the core
 */
class ralnevo_Applovin_Banner_Wrapper implements IRalnevoNativeViewListener {

    /**
     * Only stores configuration and builds no view, so listener stays null and nativeViewId stays
     * -1 until createView replaces them.
     */
    public ralnevo_Applovin_Banner_Wrapper(String adUnitId, String placement, boolean adaptiveBanner, ralnevo_Applovin app) {
        //we set the desired values for the ad unit
    	this.listener = null;
    	this.nativeViewId = -1;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.adaptive = adaptiveBanner;
    }

    //IRalnevoNativeViewListener implementation
    @Override
    public float getContentWidth() {
        // size is null until createView has run, so calling either getter earlier throws.
        return this.size.width;
    }

    @Override
    public float getContentHeight() {
        return this.size.height;
    }

    @Override
    public void setRect(float x, float y, float width, float height) {
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Float coordinates are truncated toward zero, so x = 10.7 gives a 10 pixel margin. With
        // top-left gravity the margins are offsets from the container's top-left corner.
        layout.leftMargin = (int)x;
        layout.topMargin = (int)y;
        layout.gravity = Gravity.TOP | Gravity.LEFT;
        adView.setLayoutParams(layout);
    }

    @Override
    public void setOpacity(float opacity) {
    }

    @Override
    public void setVisibility(boolean visibility) {
        // adView is null before createView, and visibility requests made then are ignored.
        if (adView != null){
            if (visibility){
                adView.setEnabled(true);
                adView.startAutoRefresh();
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setEnabled(false);
                // GONE rather than INVISIBLE, so the hidden banner takes no layout space. Auto
                // refresh stops while hidden and is restarted when the banner is shown again.
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
            }
        }
    }

    @Override
    public void release() {
    }

    //Special functions to handle banner  only
    public void loadAd() {
        if (adView != null) {
            // Starts a request only when none is in flight and none has loaded. Because the flags
            // live on the listener, a second call made while loading or loaded is already set does
            // nothing.
            if (!listener.loading && !isLoaded()) {
                //all is well
                listener.loaded = false;
                listener.loading = true;

                adView.loadAd();
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    public void createView() {
        // Created before the MaxAdView so it can be attached right away, and it is given this
        // wrapper so its callbacks reach back here.
        this.listener = new ralnevo_Applovin_Banner_Listener(this);

        adView = new MaxAdView(adUnitId, ralnevo.getActivity());
        adView.setListener(listener);

        // The default height comes from the banner_height dimension, and the adaptive branch
        // replaces it.
        int heightPx = ralnevo.getActivity().getResources().getDimensionPixelSize(R.dimen.banner_height);

        if (adaptive){
            // The adaptive height is given in dp and is converted to pixels for the current screen
            // density.
            int heightDpOffset = MaxAdFormat.BANNER.getAdaptiveSize(ralnevo.getActivity()).getHeight();

            heightPx = AppLovinSdkUtils.dpToPx( ralnevo.getActivity(), heightDpOffset );
            MaxAdFormat.BANNER.getAdaptiveSize(ralnevo.getActivity()).getHeight();
            AppLovinSdkUtils.dpToPx( ralnevo.getActivity(), heightDpOffset );

            adView.setExtraParameter("adaptive_banner", "true");
        }

        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

        this.size = new Size(heightPx, -1);
        adView.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout layout = new FrameLayout(ralnevo.getActivity());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.addView(adView, params);

        // The container covers the activity content, with the banner centred in it until setRect
        // moves it.
        ralnevo.getActivity().addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Bind to the core
        this.nativeViewId = ralnevo.bindNativeView(adView, placement, this);
    }

    public boolean isLoaded() {
        // Returns false before createView, because listener is still null.
        return this.listener != null && this.listener.loaded ;
    }

    public void raiseEvent(String event, String network){
        // send
        JSONObject info = new JSONObject();

        // If a put throws, the error is printed and no event is sent.
        try {
        	info.put("ad", placement);
            info.put("ad_source", network);
            ralnevo.raiseRalneVoEvent("max", event, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Objects
    public Size size;
    public String adUnitId;
    public String placement;

    public boolean adaptive;

    public ralnevo_Applovin_Banner_Listener listener;

    /**
     * Holds -1 until createView stores the id returned by the core's bind call.
     */
    public int nativeViewId;

    public MaxAdView adView;
}
