/*
 * Lets callers act on native views by the integer id from ralnevo.bindNativeView. Getters read the
 * bound listener or View on the calling thread. Setters look up the entry first and then post the
 * listener call to the UI thread with runOnUiThread. An id not in nativeViewMap makes getters
 * return zeros and setters do nothing.
 */
package org.ralnevo.lib.core;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

class ralnevoNativeViewUtilities
{
    private static Point displaySize = new Point();

    public ralnevoNativeViewUtilities()
    {
    }

    public static float getNativeViewContentWidth(int nativeAdViewId)
    {
        float ret = 0.0f;
        if(!ralnevo.nativeViewMap.containsKey(nativeAdViewId))
        {
            String msg = String.format("[ralnevo_Admob] id %d is not contained in the Views map", nativeAdViewId);
            return ret;
        }
        ralnevoNativeView view = ralnevo.nativeViewMap.get(nativeAdViewId);
        // Read directly on the calling thread, not posted to the UI thread.
        ret = view.listener.getContentWidth();
        return ret;
    }

    public static float getNativeViewContentHeight(int nativeAdViewId)
    {
        float ret = 0.0f;
        if(!ralnevo.nativeViewMap.containsKey(nativeAdViewId))
        {
            String msg = String.format("[ralnevo_Admob] id %d is not contained in the Views map", nativeAdViewId);
            return ret;
        }
        ralnevoNativeView view = ralnevo.nativeViewMap.get(nativeAdViewId);
        ret = view.listener.getContentHeight();
        return ret;
    }

    public static void setNativeViewRect(int nativeAdViewId, float ox, float oy, float width, float height)
    {
        if(!ralnevo.nativeViewMap.containsKey(nativeAdViewId))
        {
            String msg = String.format("[ralnevo_Admob] id %d is not contained in the Views map", nativeAdViewId);
            return;
        }
        Activity activity = ralnevo.activity;
        // The entry is captured before posting, so the runnable uses this view even if the map
        // changes before it runs.
        final ralnevoNativeView view = ralnevo.nativeViewMap.get(nativeAdViewId);
        ralnevo.getActivity().runOnUiThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    // Arguments pass through unchanged. For ox=10, oy=20, width=300, height=50,
                    // the listener's setRect gets (10, 20, 300, 50).
                    view.listener.setRect(ox, oy, width, height);
                }
            }
        );
    }

    public static void setNativeViewVisibility(int nativeAdViewId, boolean visible)
    {
        if(!ralnevo.nativeViewMap.containsKey(nativeAdViewId))
        {
            String msg = String.format("[ralnevo_Admob] id %d is not contained in the Views map", nativeAdViewId);
            return;
        }
        Activity activity = ralnevo.activity;
        final ralnevoNativeView view = ralnevo.nativeViewMap.get(nativeAdViewId);
        ralnevo.getActivity().runOnUiThread(
            new Runnable()
            {
                @Override
                public void run()
                {
                    // Runs later on the UI thread, so the visibility has not changed yet when this
                    // method returns.
                    view.listener.setVisibility(visible);
                }
            }
        );
    }

    public static void setNativeViewOpacity(int nativeAdViewId, float opacity)
    {
        if(!ralnevo.nativeViewMap.containsKey(nativeAdViewId))
        {
            String msg = String.format("[ralnevo_Admob] id %d is not contained in the Views map", nativeAdViewId);
            return;
        }
        final ralnevoNativeView view = ralnevo.nativeViewMap.get(nativeAdViewId);
        ralnevo.getActivity().runOnUiThread(
            new Runnable()
            {
                public void run()
                {
                    // Queued like the other setters. Calls made in order from one thread reach the
                    // listener in that order.
                    view.listener.setOpacity(opacity);
                }
            }
        );
    }

    public static float[] getNativeViewSizeInPixels(int nativeAdViewId)
    {
        float[] ret = new float[] {0, 0};
        if(!ralnevo.nativeViewMap.containsKey(nativeAdViewId))
        {
            String msg = String.format("[ralnevo_Admob] id %d is not contained in the Views map", nativeAdViewId);
            return ret;
        }

        ralnevoNativeView v = ralnevo.nativeViewMap.get(nativeAdViewId);

        // This uses the bound Android View rather than the listener, so the size is the laid-out
        // size in pixels.
        View view = v.view;

        // View.getWidth and getHeight are 0 until layout, so a new view reports {0, 0} just like
        // an unknown id.
        float w = view.getWidth();
        float h = view.getHeight();
        ret[0] = w;
        ret[1] = h;
        return ret;
    }
}
