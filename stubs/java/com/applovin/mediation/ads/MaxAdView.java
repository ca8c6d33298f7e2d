// Stand-in for the AppLovin SDK's banner view: a load posts the loaded callback with the banner's
// size (adaptive when asked), or the failure one for an empty ad unit id. It measures to that
// size in pixels.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean adaptive;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only the "adaptive_banner" key is acted on and every other key is dropped, unlike the SDK,
     * which passes other extra parameters on.
     */
    public void setExtraParameter(String key, String value) {
        if (key.equals("adaptive_banner"))
            adaptive = Boolean.parseBoolean(value);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "No ad unit id"));
                return;
            }
            listener.onAdLoaded(new MaxAd(adUnitId, bannerSize()));
        });
    }

    private AppLovinSdkUtils.Size bannerSize() {
        return adaptive ? MaxAdFormat.BANNER.getAdaptiveSize(getContext()) : new AppLovinSdkUtils.Size(320, 50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLovinSdkUtils.Size size = bannerSize();
        setMeasuredDimension(AppLovinSdkUtils.dpToPx(getContext(), size.getWidth()), AppLovinSdkUtils.dpToPx(getContext(), size.getHeight()));
    }

    /**
     * Start and stop only write to the log, unlike the SDK, which starts and pauses the banner's
     * refresh.
     */
    public void startAutoRefresh() {
        Log.i("MaxAdView", "startAutoRefresh " + adUnitId);
    }

    public void stopAutoRefresh() {
        Log.i("MaxAdView", "stopAutoRefresh " + adUnitId);
    }

    public void destroy() {
        listener = null;
    }
}
