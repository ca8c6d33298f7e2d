// Stand-in for the Mobile Ads SDK's entry point: init answers on the main looper; the request
// configuration and the volume settings are kept.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /**
     * Only writes a log line; the SDK's setAppVolume sets the relative volume at which ads play
     * their audio.
     */
    public static void setAppVolume(float volume) {
        Log.i("MobileAds", "setAppVolume " + volume);
    }

    public static void setAppMuted(boolean muted) {
        Log.i("MobileAds", "setAppMuted " + muted);
    }
}
