/*
 * Creates one AdMob banner AdView over the activity and exposes it to the ralnevo native view
 * system through IRalnevoNativeViewListener. createAdView must run before loadAd, setRect or the
 * size getters. It sizes the AdView as adaptive or fixed, records that size in pixels, attaches a
 * ralnevo_Admob_Banner_Listener, adds the view to the content and binds it as a native view. Load
 * state lives in the listener, and loadAd and isAdReady read its flags and load time.
 */
package org.ralnevo.lib.admob;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.Size;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Banner_Ad_Wrapper implements IRalnevoNativeViewListener
{

    public ralnevo_Admob admob;
    public ralnevo_Admob_Banner_Listener listener = null;
    public AdView adView;
    public String adUnitId;
    public String adName;
    /**
     * Stays -1 until bindNativeView in createAdView returns an id.
     */
    public int nativeViewId = -1;
    public boolean adaptive;
    /**
     * Share of the screen width used to size adaptive banners; ignored for the fixed BANNER size.
     */
    public int widthPercent = 100;
    /**
     * Null until createAdView, so the content size getters need that call first.
     */
    public Size adSize;

    public ralnevo_Banner_Ad_Wrapper(String adUnitId, String adName, boolean adaptive, int widthPercent, ralnevo_Admob admob)
    {
        this.adUnitId = adUnitId;
        this.adName = adName;
        this.admob = admob;
        this.adaptive = adaptive;
        this.widthPercent = widthPercent;
    }

    @Override public void release()
    {
    }

    @Override public float getContentWidth()
    {
        return adSize.width;
    }

    @Override public float getContentHeight()
    {
        return adSize.height;
    }

    @Override public void setOpacity(float alpha)
    {
    }

    /**
     * Only x and y are used, truncated to int as left and top margins. The view keeps wrap-content
     * size.
     */
    @Override public void setRect(float x, float y, float x0, float y0)
    {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) x;
        layoutParams.topMargin = (int) y;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        adView.setLayoutParams(layoutParams);
    }

    @Override public void setVisibility(boolean visible)
    {
        // A null adView is ignored. GONE also removes the banner from layout, not only from sight.
        if (adView != null)
        {
            if (visible)
            {
                adView.setEnabled(true);
                adView.setVisibility(View.VISIBLE);
            }
            else
            {
                adView.setEnabled(false);
                adView.setVisibility(View.GONE);
            }
        }
    }

    public void loadAd()
    {
        // Precondition: createAdView must have run, because listener is dereferenced below
        // whenever no ready ad is held.
        boolean isLoading = listener != null && listener.isLoading;
        if (!isLoading && !isAdReady())
        {
            listener.isLoaded = false;
            listener.isLoading = true;
            AdRequest.Builder builder = admob.buildAdRequest(1);
            AdRequest adRequest = builder.build();
            adRequest.isTestDevice(ralnevo.getActivity());
            adView.loadAd(adRequest);
        }
    }

    public void createAdView()
    {
        adView = new AdView(ralnevo.getActivity());
        if (adaptive)
        {
            Display display = ralnevo.getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            // For example, a 1080 px width at 50 percent gives 540 px. With density 2.75 that
            // becomes 196 dp, truncated from 196.36, which is passed to the adaptive size call.
            float adWidthPixels = (widthPixels * widthPercent / 100.0f);
            float density = outMetrics.density;
            int adWidth = (int) (adWidthPixels / density);

            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ralnevo.getActivity(), adWidth);
            // Records the adaptive ad's height in pixels together with the requested width in
            // pixels.
            this.adSize = new Size(adSize.getHeightInPixels(ralnevo.getActivity()), (int) adWidthPixels);
            adView.setAdSize(adSize);
        }
        else
        {
            AdSize adSize = AdSize.BANNER;
            adView.setAdSize(adSize);

            int height = adSize.getHeightInPixels(ralnevo.getActivity());
            int width = adSize.getWidthInPixels(ralnevo.getActivity());
            this.adSize = new Size(height, width);
        }
        adView.setAdUnitId(adUnitId);
        adView.setBackgroundColor(0xff000000);
        // Overrides the black background set on the line before, leaving the view transparent.
        adView.setBackgroundColor(Color.TRANSPARENT);
        listener = new ralnevo_Admob_Banner_Listener(adUnitId, adName, this, adView);
        adView.setAdListener(listener);
        FrameLayout layout = new FrameLayout(ralnevo.getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        layout.addView(adView, lp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The layout covers the activity content with adView centered in it. setRect later swaps
        // adView's params for margins from the top-left corner.
        ralnevo.getActivity().addContentView(layout, params);
        // Blocks focus from moving into the AdView's children.
        adView.setDescendantFocusability(android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Registers the AdView with ralnevo under adName, with this wrapper as its listener for
        // rect, visibility and size calls.
        nativeViewId = ralnevo.bindNativeView(adView, adName, this);
    }

    public boolean isAdReady()
    {
        // True only after a successful load whose time still passes admob.isWithinHours(1, ...,
        // "Banner"). It is false before createAdView and after a failed load.
        return listener != null && listener.isLoaded && admob.isWithinHours(1, listener.loadTime, "Banner");
    }
}
