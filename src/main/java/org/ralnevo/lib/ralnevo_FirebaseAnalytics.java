/*
 * Forwards commands to Firebase Analytics. init(Activity) initializes the app and creates the
 * analytics instance once. logEvent turns a JSON object into a typed Bundle, and callCommand
 * routes event logging, user properties, the user id and the tracking switch. onStart schedules a
 * lookup of the app instance id and stores the result in instanceId, which "getId" returns; until
 * that lookup succeeds, "getId" returns "undefined". logEvent and the setUserProperty and
 * setUserId commands need init(Activity) first, because analytics starts null.
 */
package org.ralnevo.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import executor.TaskExecutor;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

import dynamiclinks.DynamicLinks;

import app.AppInitializer;

public class ralnevo_FirebaseAnalytics implements ralnevo_plugin{

    /**
     * Replaced asynchronously by onStart's lookup; "getId" returns whatever value is stored here
     * at that moment.
     */
    public String instanceId = "undefined";
    /**
     * Null until init(Activity) runs, which also makes it the run-once flag for init.
     */
    public FirebaseAnalytics analytics = null;


    /**
     * Each key becomes a double, a long or a string. 2.5 contains a dot and parses, so it is
     * stored as a double. 7 and the string "12" have no dot and getLong accepts them, so they
     * become longs. "abc", true and "v1.2" make getLong throw and parse to NaN in the handler, so
     * they are kept as strings. Always returns true.
     */
    public final boolean logEvent(String eventName, JSONObject jsonObject) {
        Bundle bundle = new Bundle();

        Iterator<String> iterator = jsonObject.keys();
        String key;
        while (iterator.hasNext()) {
            boolean isDouble = false;
            key = iterator.next();
            try {
                if (jsonObject.optString(key).contains(".") && !Double.isNaN(jsonObject.optDouble(key))) {
                    bundle.putDouble(key, jsonObject.optDouble(key));
                    isDouble = true;
                }
                if (!isDouble)
                    bundle.putLong(key, jsonObject.getLong(key));
            } catch (JSONException e) {

                Double dValue = jsonObject.optDouble(key);
                String sValue = jsonObject.optString(key);
                if (!dValue.isNaN()) {
                    bundle.putDouble(key, dValue.doubleValue());
                } else if (sValue != null)
                    bundle.putString(key, sValue);
                else
                    bundle.putString("err_key", key);
            }

        }
        // Requires init(Activity), since analytics is null before it runs.
        analytics.a.zzy(eventName, bundle);
        return true;
    }

    @Override
    public boolean callCommand(String command, JSONObject params, JSONObject results) {
        // "init" and unknown commands fall through to true; JSON errors give false.
        boolean result = false;
        try {
            switch (command) {
                case "init":
                    break;
                case "logEvent":
                    logEvent(params.getString("event_name"), params.getJSONObject("params"));
                    break;
                case "setUserProperty":
                    JSONObject jsonObject = params.getJSONObject("params");
                    try {
                        Iterator<String> iterator = jsonObject.keys();
                        String key;
                        String value;
                        while (iterator.hasNext()) {
                            key = iterator.next();
                            // getString coerces numbers and booleans to text, so every property is
                            // sent as a string. A failure on one key returns false, but the
                            // properties already sent stay set.
                            value = jsonObject.getString(key);
                            analytics.a.zzO(null, key, value, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return result;
                    }
                    break;

                case "getToken":
                    // Always the fixed text "undefined"; no token is fetched.
                    results.put("token", "undefined");
                    break;
                case "getId":
                    results.put("id", instanceId);
                    break;
                case "enableTracking":
                    try
                    {
                        FirebaseAnalytics mFirebaseAnalytics = null;
                        boolean enableTracking = params.getBoolean("enable");
                        // Uses its own getInstance call instead of the analytics field, so this
                        // command does not depend on init(Activity).
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(ralnevo.getActivity());
                        mFirebaseAnalytics.a.zzL(enableTracking);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        return result;
                    }
                    break;
                case "setUserId":
                    String userId = params.getString("user_id");
                    if(userId == null)
                        return result;
                    analytics.a.zzN(userId);
                    break;
            }
            result = true;
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getName() {
        return "firebase_analytics";
    }

    @Override
    public void init(Activity activity) {
        if(analytics == null)
        {
            AppInitializer.initialize(activity);
            analytics = FirebaseAnalytics.getInstance(activity);
            DynamicLinks.getInstance();
        }
    }

    @Override
    public void onStart() {

        // Runs on every start, so instanceId is looked up again each time the activity starts.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(ralnevo.getActivity());
        Task task;
        try {
            ExecutorService executor;
            // The executor for the app instance id lookup is created once and shared
            synchronized (FirebaseAnalytics.class) {
                if (instance.b == null) {
                    instance.b = new TaskExecutor(TimeUnit.SECONDS, new ArrayBlockingQueue<>(100));
                }
                executor = instance.b;
            }
            task = Tasks.call(executor, new com.google.firebase.analytics.a_2(instance));
        } catch (RuntimeException e) {
            instance.a.zzB(5, "Failed to schedule task for getAppInstanceId", null, null, null);
            task = Tasks.forException(e);
        }
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                instanceId = s;
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onConncectionStatusChanged(boolean connected) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
