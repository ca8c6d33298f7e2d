// Stand-in for Remote Config's fetch handler (renamed by the shrinker). Its backend holds no remote
// values unless a test puts some in "backend"; a fetch needs a network connection and is skipped
// while the cached fetch is younger than the given expiry.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import app.AppInitializer;

public class c_2 {
    public static final Map<String, String> backend = new ConcurrentHashMap<>();

    /** The fetch metadata (last status and time). */
    public d_2 h;

    /** The fetched configs cache. */
    public final ConfigCacheClient f;
    public final Executor c;

    public c_2(ConfigCacheClient fetched, Executor executor) {
        f = fetched;
        c = executor;
    }

    public Task<ConfigContainer> a(Task<ConfigContainer> cached, long expirySeconds) throws Exception {
        ConfigContainer last = cached.isSuccessful() ? cached.getResult() : null;
        if (last != null && last.getFetchTime().getTime() + expirySeconds * 1000 > System.currentTimeMillis())
            return Tasks.forResult(last);
        ConnectivityManager cm = (ConnectivityManager) AppInitializer.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected())
            return Tasks.forException(new IOException("The client is offline"));
        return f.c(new ConfigContainer(new JSONObject(backend), new Date(), new JSONArray(), new JSONObject()));
    }
}
