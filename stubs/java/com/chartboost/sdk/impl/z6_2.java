// Stand-in for Chartboost's logger (renamed by the shrinker): a warns, b reports an error.
package com.chartboost.sdk.impl;

import android.util.Log;

public class z6_2 {
    public static void a(String tag, String message) {
        Log.w(tag, message);
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
