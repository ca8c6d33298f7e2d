// Stand-in for Chartboost's start result dispatch (renamed by the shrinker).
package com.chartboost.sdk.impl;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;

public class q9_2 {
    public static void a(StartCallback callback, StartError error) {
        callback.onStartCompleted(error);
    }
}
