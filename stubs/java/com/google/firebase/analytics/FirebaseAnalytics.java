// Stand-in for Firebase Analytics: one instance with its measurement client "a" and the executor
// "b" that the app instance id lookup runs on.
package com.google.firebase.analytics;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final AnalyticsClient a;
    public ExecutorService b;

    private FirebaseAnalytics(Context context) {
        a = new AnalyticsClient(context.getApplicationContext());
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics(context);
        return instance;
    }
}
