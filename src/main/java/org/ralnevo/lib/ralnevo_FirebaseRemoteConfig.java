/*
 * Exposes Firebase Remote Config to the host through string commands that callCommand dispatches.
 * Getters write into the caller's result object, while fetch reports its outcome later as an
 * event. Each getter looks a key up first in the primary cache and then in the fallback cache, and
 * returns a type default (false, 0.0, 0L or an empty string) when neither cache holds a usable
 * value. Only a hit in the primary cache is passed to onPrimaryValueRead. setDefaults turns a JSON
 * object into a string map and hands it to the Remote Config instance as a container, and the
 * lifecycle hooks do nothing.
 */
package org.ralnevo.lib;

import android.app.Activity;
import android.content.Intent;

import com.applovin.exoplayer2.a.g_2;
import com.applovin.exoplayer2.a.l_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.d_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import configtasks.DeveloperModeCallable;

import configsettings.ConfigSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

import configvalues.ConfigValues;

import defaults.SetDefaultsCallback;

import listeners.Listeners;

public class ralnevo_FirebaseRemoteConfig implements ralnevo_plugin {

    @Override
    public String getName() {
        // Same string that the fetch completion listener passes as the event source to
        // raiseRalneVoEvent.
        return "firebase_remote_config";
    }

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConncectionStatusChanged(boolean connected) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    

    /**
     * Returns true on every path, including when the container cannot be built, so the result
     * never says whether defaults were stored.
     */
    public final boolean setDefaults(JSONObject params) {
        Map<String, Object> defaults = new HashMap<>();
        // Keys are copied one at a time, so a key whose lookup throws is dropped without aborting
        // the rest.
        Iterator<String> iterator = params.keys();
        while(iterator.hasNext()) {
            String key = iterator.next();
            Object object;
            try {
                object = params.get(key);
            } catch (JSONException ex) {
                continue;
            }
             defaults.put(key, object);
        }

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        
        final Map<String, String> defaultConfigs = new HashMap<>();

        // Every default value becomes a string; for example {"flag": true, "n": 5} becomes
        // {"flag":"true","n":"5"}, and JSONObject.NULL becomes "null".
        for (Map.Entry<String, Object> defaultEntry : defaults.entrySet()) {
            Object value = defaultEntry.getValue();
            if (value instanceof byte[]) {
                // A byte[] value is decoded with the platform default charset instead of being
                // passed to toString.
                defaultConfigs.put(defaultEntry.getKey(), new String((byte[]) value));
            } else {
                defaultConfigs.put(defaultEntry.getKey(), value.toString());
            }
        }

        ConfigContainer container = null;
        try {
            Date fetchTime = ConfigContainer.f;
            JSONObject configFields = new JSONObject();
            Date frozenTime = ConfigContainer.f;
            JSONArray experimentDescriptions = new JSONArray();
            JSONObject rolloutMetadata = new JSONObject();
            // Only this object carries the defaults; the experiment and rollout arguments passed
            // to the container are empty.
            JSONObject configs = new JSONObject(defaultConfigs);
            container = new ConfigContainer(configs, frozenTime, experimentDescriptions, rolloutMetadata);
        } catch (JSONException ex) {
            // On failure no defaults are handed over, and the method still reports true.
            Tasks.forResult(null);
            return true;
        }

        // The method does not wait on the returned task, so SetDefaultsCallback.ON_SUCCESS runs
        // only after setDefaults has already returned.
        remoteConfig.f.c(container)
            .onSuccessTask(d_2.INSTANCE, SetDefaultsCallback.ON_SUCCESS);
        return true;
    }

   
    
    /**
     * A cached value counts only if it matches TRUE_PATTERN or FALSE_PATTERN. A primary value that
     * matches neither falls through to the fallback cache: primary "maybe" with fallback "true"
     * returns true. A key missing from both caches is logged and returns false.
     */
    public final boolean getBoolean(String key) {
        ConfigValues values = FirebaseRemoteConfig.getInstance().h;
        // Values from the primary cache take precedence; the fallback cache is used otherwise.
        String primaryValue = ConfigValues.readString(values.primaryCache, key);
        if (primaryValue != null) {
            if (ConfigValues.TRUE_PATTERN.matcher(primaryValue).matches()) {
                // onPrimaryValueRead runs only for primary values that parse; fallback hits are
                // not reported.
                values.onPrimaryValueRead(key, ConfigValues.readContainer(values.primaryCache));
                return true;
            }
            if (ConfigValues.FALSE_PATTERN.matcher(primaryValue).matches()) {
                values.onPrimaryValueRead(key, ConfigValues.readContainer(values.primaryCache));
                return false;
            }
        }
        String fallbackValue = ConfigValues.readString(values.fallbackCache, key);
        if (fallbackValue != null) {
            if (ConfigValues.TRUE_PATTERN.matcher(fallbackValue).matches()) {
                return true;
            }
            if (ConfigValues.FALSE_PATTERN.matcher(fallbackValue).matches()) {
                return false;
            }
        }
        ConfigValues.logMissingValue(key, "Boolean");
        return false;
    }
    
    @Override
    public boolean callCommand(String command, JSONObject params, final JSONObject result) {
        try {
            if (command.equals("setDefaults")) {
                JSONObject defaults = params.getJSONObject("params");
                setDefaults(defaults);
            } else if (command.equals("fetch")) {
                // Read with getLong and passed to l_2 together with the fetch handler.
                long cacheExpiry = params.getLong("expiration_duration");
                c_2 fetchHandler = FirebaseRemoteConfig.getInstance().g;
                // The fetch writes nothing into result. Its outcome reaches the host only through
                // the event raised by the completion listener, which fires whether or not the
                // chain succeeded.
                fetchHandler.f.b().continueWithTask(fetchHandler.c, new l_2(fetchHandler, cacheExpiry))
                        .onSuccessTask(d_2.INSTANCE, Listeners.FETCH_COMPLETE)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                JSONObject payload = new JSONObject();
                                String event;
                                // A failure raises "onFailed", and the payload carries "error"
                                // only when the task has an exception; otherwise the payload is
                                // empty.
                                if (task.isSuccessful()) {
                                    event = "onSuccess";
                                } else {
                                    event = "onFailed";
                                    Exception e = task.getException();
                                    if (e != null) {
                                        try {
                                            payload.put("error", e.toString());
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                ralnevo.raiseRalneVoEvent("firebase_remote_config", event, payload);
                            }
                        });
            } else if (command.equals("activateFetched")) {
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                // whenAllComplete waits for both tasks whether they succeed or fail, then passes
                // both of them to g_2. Nothing is reported to the caller and result stays empty.
                Task<ConfigContainer> fetchedContainerTask =
                    remoteConfig.d.b();
                Task<ConfigContainer> activatedContainerTask =
                    remoteConfig.e.b();
                Tasks.whenAllComplete(fetchedContainerTask, activatedContainerTask)
                    .continueWithTask(
                        remoteConfig.c,
                        new g_2(remoteConfig, fetchedContainerTask, activatedContainerTask));
            } else if (command.equals("setDeveloperMode")) {
                ConfigSettings.Builder builder = new ConfigSettings.Builder();
                // "flag" is required; if it is absent, getBoolean throws and callCommand returns
                // false.
                builder.setDeveloperModeEnabled(params.getBoolean("flag"));

                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

                ConfigSettings settings = new ConfigSettings(builder, null);

                // The callable runs on remoteConfig.c and is not awaited.
                Tasks.call(
                        remoteConfig.c,
                        new DeveloperModeCallable(remoteConfig, settings));
            } else if (command.equals("getBoolean")) {
                String key = params.getString("key");
                boolean value = getBoolean(key);
                result.put("value", value);
            } else if (command.equals("getDouble")) {
                String key = params.getString("key");
                ConfigValues values = FirebaseRemoteConfig.getInstance().h;
                // Unlike getBoolean, any non-null primary double is accepted as is. A key missing
                // from both caches is logged and yields 0.0.
                Double primaryValue = ConfigValues.readDouble(values.primaryCache, key);
                double value;
                if (primaryValue != null) {
                    values.onPrimaryValueRead(key, ConfigValues.readContainer(values.primaryCache));
                    value = primaryValue;
                } else {
                    Double fallbackValue = ConfigValues.readDouble(values.fallbackCache, key);
                    if (fallbackValue != null) {
                        value = fallbackValue;
                    } else {
                        ConfigValues.logMissingValue(key, "Double");
                        value = 0.0;
                    }
                }
                result.put("value", value);
            } else if (command.equals("getLong")) {
                String key = params.getString("key");
                ConfigValues values = FirebaseRemoteConfig.getInstance().h;
                // Follows the same lookup order as getDouble and defaults to 0L when the key is in
                // neither cache.
                Long primaryValue = ConfigValues.readLong(values.primaryCache, key);
                long value;
                if (primaryValue != null) {
                    values.onPrimaryValueRead(key, ConfigValues.readContainer(values.primaryCache));
                    value = primaryValue;
                } else {
                    Long fallbackValue = ConfigValues.readLong(values.fallbackCache, key);
                    if (fallbackValue != null) {
                        value = fallbackValue;
                    } else {
                        ConfigValues.logMissingValue(key, "Long");
                        value = 0L;
                    }
                }
                result.put("value", value);
            } else if (command.equals("getString")) {
                String key = params.getString("key");
                ConfigValues values = FirebaseRemoteConfig.getInstance().h;
                // Starts as the empty string, which is what the caller receives when neither cache
                // has the key.
                String value = "";
                String primaryValue = ConfigValues.readString(values.primaryCache, key);
                if (primaryValue != null) {
                    values.onPrimaryValueRead(key, ConfigValues.readContainer(values.primaryCache));
                    value = primaryValue;
                } else {
                    String fallbackValue = ConfigValues.readString(values.fallbackCache, key);
                    if (fallbackValue != null) {
                        value = fallbackValue;
                    } else {
                        ConfigValues.logMissingValue(key, "String");
                    }
                }
                result.put("value", value);
            } else if (command.equals("getKeysByPrefix")) {
                String prefix = params.getString("prefix");
                ConfigValues values = FirebaseRemoteConfig.getInstance().h;
                String keyPrefix = "";
                if (prefix != null) {
                    keyPrefix = prefix;
                }
                // The TreeSet merges the keys from both caches, so a key present in both appears
                // once, and the keys come out in ascending order. A cache whose container is null
                // adds nothing.
                Set<String> set = new TreeSet<>();
                ConfigContainer primaryContainer = ConfigValues.readContainer(values.primaryCache);
                if (primaryContainer != null) {
                    set.addAll(ConfigValues.keysWithPrefix(keyPrefix, primaryContainer));
                }
                ConfigContainer fallbackContainer = ConfigValues.readContainer(values.fallbackCache);
                if (fallbackContainer != null) {
                    set.addAll(ConfigValues.keysWithPrefix(keyPrefix, fallbackContainer));
                }
                JSONArray keys = new JSONArray(set);
                // The sorted keys are returned under "keys" as a JSON array.
                result.put("keys", keys);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
