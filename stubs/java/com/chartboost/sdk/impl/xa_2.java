// Stand-in for Chartboost's ad state runner (renamed by the shrinker): b runs the action at once, c
// on the main thread.
package com.chartboost.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import functions.NoArgFunction;

public class xa_2 {
    public static void b(NoArgFunction action) {
        action.invoke();
    }

    public static void c(NoArgFunction action) {
        new Handler(Looper.getMainLooper()).post(action::invoke);
    }
}
