// Stand-in for the Mobile Ads SDK's banner view, with no network: a load posts onAdLoaded and then
// the impression's paid event (zero value) to the main looper, or the failure for an empty ad unit
// id. It measures to the size of its ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private OnPaidEventListener paidListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The SDK throws IllegalStateException when no ad unit id is set; here the load fails
            // with code 1 instead.
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
                return;
            }
            listener.onAdLoaded();
            if (paidListener != null)
                paidListener.onPaidEvent(new AdValue(0, "USD", 0));
        });
    }

    public void resume() {
        Log.i("AdView", "resume " + adUnitId);
    }

    public void pause() {
        Log.i("AdView", "pause " + adUnitId);
    }

    public void destroy() {
        listener = null;
        paidListener = null;
    }
}
