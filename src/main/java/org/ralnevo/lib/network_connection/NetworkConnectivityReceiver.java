/*
 * Forwards each connectivity broadcast it receives to the network-connection plugin, which
 * re-reads the active network and raises an event only when the connected state flips.
 */
package org.ralnevo.lib.network_connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkConnectivityReceiver extends BroadcastReceiver {

    public ralnevo_NetworkConnection connection;
    public NetworkConnectivityReceiver(ralnevo_NetworkConnection obj){
        connection = obj;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        connection.refreshConnectionState();
    }
}
