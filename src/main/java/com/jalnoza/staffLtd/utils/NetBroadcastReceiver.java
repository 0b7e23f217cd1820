/*
 * Checks the mobile and Wi-Fi networks on each broadcast it receives and, when either one is
 * connected, posts true on the default EventBus under the "network_connected" tag. Nothing is
 * posted when neither network is connected.
 */
package com.jalnoza.staffLtd.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.simple.eventbus.EventBus;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Each NetworkInfo is null-checked because getNetworkInfo returns null for a network type
        // the device does not support.
        if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            EventBus.getDefault().post(true, "network_connected");
        }
    }
}
