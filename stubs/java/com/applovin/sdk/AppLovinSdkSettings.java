// Stand-in for the AppLovin SDK's settings: keeps and logs each value.
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
    /**
     * Only logs; the SDK applies these.
     */
    public void setVerboseLogging(boolean verbose) {
        Log.i("AppLovinSdk", "setVerboseLogging " + verbose);
    }

    public void setMuted(boolean muted) {
        Log.i("AppLovinSdk", "setMuted " + muted);
    }
}
