/*
 * Wraps an IronSource smart banner as a native view that the ralnevo core can position, show and
 * hide. The constructor creates the banner and centres it in a full-screen FrameLayout laid over
 * the activity's content. It then attaches a listener, registers with bindNativeView to obtain
 * viewId, and finally starts loading. The constructor creates and adds views, so
 * ralnevo_Supersonic posts it through runOnUiThread. The size passed in is only reported back
 * through getContentWidth and getContentHeight.
 */
package org.ralnevo.lib.supersonic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.Size;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Banner_Ad_Container implements IRalnevoNativeViewListener {
    public Size size;
    public IronSourceBannerLayout bannerLayout;

    public ralnevo_Banner_Ad_Container(ralnevo_Supersonic current,Size size){
        this.size = size;
        bannerLayout = IronSource.createBanner(ralnevo.getActivity(), ISBannerSize.SMART);
        FrameLayout rootFrame = new FrameLayout(ralnevo.getActivity());
        FrameLayout.LayoutParams banner_prms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        banner_prms.gravity = Gravity.CENTER;
        rootFrame.addView(bannerLayout, banner_prms);
        ralnevo.getActivity().addContentView(rootFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerLayout.setBannerListener(new ralnevo_Supersonic_Banner_Listener("banner"));
        viewId = ralnevo.bindNativeView(null,"banner",this);
        IronSource.loadBanner(bannerLayout);
    }

    /**
     * Holds -1 until bindNativeView returns. ralnevo_Supersonic hands this id to callers of
     * "getBannerAd".
     */
    public int viewId = -1;
    @Override
    public float getContentWidth() {
        return size.width;
    }

    @Override
    public float getContentHeight() {
        return size.height;
    }

    @Override
    public void setOpacity(float opacity) {

    }

    @Override
    public void setRect(float x, float y, float w, float h) {
        // This replaces the centred layout params with top-left gravity plus margins. w and h are
        // not applied, and the banner keeps wrap-content size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast truncates, so for example x = 10.7 becomes a 10 px left margin.
        params.leftMargin = (int)x;
        params.topMargin = (int)y;
        params.gravity = Gravity.LEFT|Gravity.TOP;
        bannerLayout.setLayoutParams(params);
    }

    @Override
    public void setVisibility(boolean visible) {
        if(bannerLayout!=null) {
            if(visible){
                bannerLayout.setEnabled(true);
                bannerLayout.setVisibility(View.VISIBLE);
            }else {
                // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
                bannerLayout.setEnabled(false);
                bannerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void release() {

    }
}
