// Stand-in for Firebase Crashlytics: keeps the logs, custom keys and user id in memory and writes
// each to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Crashlytics' getInstance throws unless a Firebase app is initialized, and it caps custom keys at
 * 64. This stub needs no app, sends nothing and has no cap.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public final List<String> logs = new ArrayList<>();
    public final Map<String, Object> customKeys = new LinkedHashMap<>();
    public String userId;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        logs.add(message);
        Log.i("FirebaseCrashlytics", "log " + message);
    }

    private void setKey(String key, Object value) {
        customKeys.put(key, value);
        Log.i("FirebaseCrashlytics", "setCustomKey " + key + "=" + value);
    }

    public void setCustomKey(String key, boolean value) {
        setKey(key, value);
    }

    public void setCustomKey(String key, double value) {
        setKey(key, value);
    }

    public void setCustomKey(String key, float value) {
        setKey(key, value);
    }

    public void setCustomKey(String key, int value) {
        setKey(key, value);
    }

    public void setCustomKey(String key, String value) {
        setKey(key, value);
    }

    public void setUserId(String id) {
        userId = id;
        Log.i("FirebaseCrashlytics", "setUserId " + id);
    }
}
