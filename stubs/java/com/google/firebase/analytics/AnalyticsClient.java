// Stand-in for Firebase Analytics' measurement client (field "a" of FirebaseAnalytics): keeps the
// events, user properties and user id it is given in memory and writes each to the log; nothing is
// kept while collection is disabled. The app instance id is made once per install.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AnalyticsClient {
    private final Context context;
    public final List<String> recorded = new ArrayList<>();
    private boolean enabled = true;

    AnalyticsClient(Context context) {
        this.context = context;
    }

    private void record(String entry) {
        if (!enabled)
            return;
        recorded.add(entry);
        Log.i("FirebaseAnalytics", entry);
    }

    /** Logs an event. */
    public void zzy(String name, Bundle params) {
        StringBuilder text = new StringBuilder("event " + name);
        for (String key : new java.util.TreeSet<>(params.keySet()))
            text.append(' ').append(key).append('=').append(params.get(key)).append(':').append(params.get(key).getClass().getSimpleName());
        record(text.toString());
    }

    /** Sets a user property. */
    public void zzO(String origin, String name, Object value, boolean fromApp) {
        record("userProperty " + name + "=" + value);
    }

    /** Sets the user id. */
    public void zzN(String userId) {
        record("userId " + userId);
    }

    /** Turns collection on or off. */
    public void zzL(boolean enabled) {
        // Kept only in memory, unlike Firebase, which keeps this setting across app launches.
        this.enabled = enabled;
        Log.i("FirebaseAnalytics", "collection enabled " + enabled);
    }

    /** Writes a message to the log at the given level. */
    public void zzB(int level, String message, Object a, Object b, Object c) {
        Log.println(level, "FirebaseAnalytics", message);
    }

    String appInstanceId() {
        SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return id;
    }
}
