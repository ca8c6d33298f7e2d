/*
 * Tracks whether the device has a connected active network and reports changes to the ralnevo
 * core. init must run first: it fetches the ConnectivityManager, seeds the connected flag and
 * keeps a weak reference to the activity. onStart and onResume call startMonitoring, and onStop
 * and onPause call stopMonitoring. The registered flag keeps these paired calls from registering
 * or unregistering twice. On API 24 and above a NetworkCallback drives refreshConnectionState;
 * below that a NetworkConnectivityReceiver does. refreshConnectionState raises events only when
 * the flag actually changes.
 */
package org.ralnevo.lib.network_connection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_NetworkConnection implements ralnevo_plugin {

    /**
     * Last known state. It is written by init and refreshConnectionState and read by callCommand
     * and the network callback.
     */
    public boolean connected = false;
    public ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback = null;
    public NetworkConnectivityReceiver connectivityReceiver = null;
    public WeakReference<Activity> activityRef = null;

    @Override
    public String getName() {
        return "network_connection";
    }


    /**
     * Both onStart and onResume start monitoring, so this flag turns the second call into a no-op
     * and lets stopMonitoring skip work when nothing was registered.
     */
    public boolean registered = false;
    public final void startMonitoring(){
        if(!registered){
            registered = true;

            if(Build.VERSION.SDK_INT >= 24){
                if (Build.VERSION.SDK_INT >= 24) {
                    // The callback object is created once and reused across later stop/start
                    // cycles.
                    if (networkCallback == null) {
                        networkCallback = new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                refreshConnectionState();
                                // This passes the freshly refreshed flag on every onAvailable or
                                // onLost, even when refreshConnectionState saw no change and
                                // raised no event.
                                onConncectionStatusChanged(connected);
                            }

                            @Override
                            public void onLost(Network network) {
                                refreshConnectionState();
                                onConncectionStatusChanged(connected);
                            }
                        };
                    }

                    connectivityManager.registerNetworkCallback( new NetworkRequest.Builder().build(), networkCallback);
                }
            }else{
                IntentFilter previous = new IntentFilter();
                previous.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                if(connectivityReceiver==null)
                    connectivityReceiver = new NetworkConnectivityReceiver(this);

                // Only a weak reference is held. If the activity has been collected, no receiver
                // is registered for this cycle.
                Activity act = activityRef.get();
                if(act!=null)
                    act.registerReceiver(connectivityReceiver, previous);
            }
        }
    }

    public final void stopMonitoring(){
        if(registered){
            registered =false;
            if(Build.VERSION.SDK_INT >= 24){
                // Any exception from unregistering is printed and swallowed, so stopMonitoring
                // never throws on this path.
                try {connectivityManager.unregisterNetworkCallback(networkCallback);}
                catch (Exception e){e.printStackTrace();}
            }else{
                Activity act = activityRef.get();
                if(act!=null)
                    act.unregisterReceiver(connectivityReceiver);
            }
        }
    }

    public void refreshConnectionState(){
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // disconnected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean old = connected;
        connected = activeNetwork != null && activeNetwork.isConnected();
        // Example: the previous value is false and the network now reports connected. The event is
        // raised with {"connected":1}, and the core is told true. Repeated callbacks with the same
        // state raise nothing.
        if(old!=connected){
            JSONObject event = new JSONObject();

            try {
                // The state is sent as 1 or 0 rather than a JSON boolean, the same encoding
                // callCommand uses.
                event.put("connected",connected ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ralnevo.raiseRalneVoEvent("network_connection", "onStatusChanged", event);
            ralnevo.reportConnectionStatusChanged(connected);
        }
    }


    @Override
    public boolean callCommand(String command, JSONObject args, JSONObject outRetValue) {
        // Any command reaches handled = true unless the put throws. Only "isConnected" writes a
        // value into outRetValue.
        boolean handled = false;
        try
        {

            if(command.equals("isConnected"))
                outRetValue.put("connected", connected?1:0);

            handled = true;
        }catch (JSONException ex){
            ex.printStackTrace();
        }

        return handled;
    }

    @Override
    public void init(Activity activity) {
        // The manager fetched here is needed by every other method, so init must precede
        // monitoring and refreshes.
        connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        connected = activeNetwork != null && activeNetwork.isConnected();
        // A weak reference lets the plugin avoid keeping the activity alive. Pre-24 registration
        // depends on it still resolving.
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onResume() {
        startMonitoring();
    }

    @Override
    public void onPause() {
        stopMonitoring();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {
        startMonitoring();
    }

    @Override
    public void onStop() {
        stopMonitoring();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onConncectionStatusChanged(boolean connected){
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {

    }
}
