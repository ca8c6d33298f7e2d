/*
 * Forwards string commands with JSON parameters to the Firebase Crashlytics singleton. callCommand
 * matches the command name, reads the fields it needs from params, and passes them on as a log
 * line, a typed custom key or a user id. It returns true only when a known command ran without a
 * JSON error, and it never writes to the results object. The lifecycle hooks of the plugin
 * interface do nothing here.
 */
package org.ralnevo.lib;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_Crashlytics implements ralnevo_plugin {


    @Override
    public boolean callCommand(String command, JSONObject params, JSONObject results) {

        // Stays false for an unknown command name or for a missing or mistyped field, so the
        // caller sees false in both cases.
        boolean result = false;
        try
        {
            if(command.equals("log"))
            {
                String log = params.getString("msg");
                FirebaseCrashlytics.getInstance().log(log);
                result = true;
            }
            else if(command.equals("setBool"))
            {
                String key = params.getString("key");
                boolean v = params.getBoolean("value");
                FirebaseCrashlytics.getInstance().setCustomKey(key, v);
                result = true;
            }
            else if(command.equals("setDouble"))
            {
                String key = params.getString("key");
                double v = params.getDouble("value");
                FirebaseCrashlytics.getInstance().setCustomKey(key, v);
                result = true;
            }
            else if(command.equals("setFloat"))
            {
                String key = params.getString("key");
                // The JSON API has no float getter, so the value is read as a double and narrowed;
                // for example, 0.1 becomes the nearest float, about 0.100000001.
                float v = (float)params.getDouble("value");
                FirebaseCrashlytics.getInstance().setCustomKey(key, v);
                result = true;
            }
            else if(command.equals("setInt"))
            {
                String key = params.getString("key");
                // A non-integer number such as 3.7 is truncated to 3 by the JSON getter rather
                // than rejected.
                int v = params.getInt("value");
                FirebaseCrashlytics.getInstance().setCustomKey(key, v);
                result = true;
            }
            else if(command.equals("setString"))
            {
                String key = params.getString("key");
                String v = params.getString("value");
                FirebaseCrashlytics.getInstance().setCustomKey(key, v);
                result = true;
            }
            else if(command.equals("setUserIdentifier"))
            {
                String identifier = params.getString("identifier");
                FirebaseCrashlytics.getInstance().setUserId(identifier);
                result = true;
            }

        }
        catch(JSONException e)
        {
            // Every JSON error comes from reading a field, before the Crashlytics call, so nothing
            // is recorded for that command and it returns false.
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public String getName() {
        // The name this plugin reports through the plugin interface.
        return "crashlytics";
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onConncectionStatusChanged(boolean connected) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crashlytics needs no activity results, so this always returns false.
        return false;
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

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
