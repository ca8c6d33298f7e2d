// Stand-in for Firebase Analytics' app instance id lookup (renamed by the shrinker).
package com.google.firebase.analytics;

import java.util.concurrent.Callable;

public class a_2 implements Callable<String> {
    private final FirebaseAnalytics analytics;

    public a_2(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public String call() {
        return analytics.a.appInstanceId();
    }
}
