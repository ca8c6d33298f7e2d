// Stand-in for Remote Config: default, fetched and activated containers in memory; its work runs
// on the main thread.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.concurrent.Executor;

import configsettings.ConfigSettings;
import configvalues.ConfigValues;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final Executor c = new Handler(Looper.getMainLooper())::post;
    /** Fetched, activated and default configs. */
    public final ConfigCacheClient d = new ConfigCacheClient();
    public final ConfigCacheClient e = new ConfigCacheClient();
    public final ConfigCacheClient f = new ConfigCacheClient();
    public final c_2 g = new c_2(d, c);
    public final ConfigValues h = new ConfigValues(e, f);
    public ConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }
}
