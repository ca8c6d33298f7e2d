// Stand-in for Chartboost's SDK starter (renamed by the shrinker): starting needs an app id and a
// signature; the callback gets null, or an error (code 1) when either is empty.
package com.chartboost.sdk.impl;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;

public class v2_2 {
    public boolean started;

    public static void a(v2_2 sdk, String appId, String appSignature, StartCallback callback) {
        if (appId == null || appId.isEmpty() || appSignature == null || appSignature.isEmpty()) {
            callback.onStartCompleted(new StartError(1));
            return;
        }
        sdk.started = true;
        callback.onStartCompleted(null);
    }
}
