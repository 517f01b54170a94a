/*
 * Wraps WifiAdmin so callers can ask about connectivity; each call asks
 * WifiAdmin.isNetworkConnected afresh.
 */
package com.brivoza.app.utils;

import android.content.Context;

import com.brivoza.app.MaiLiKe.wifi.WifiAdmin;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {

    private WifiAdmin wifiAdmin;

    public ConnectionDetector(Context context) {
        this.wifiAdmin = new WifiAdmin(context);
    }

    public boolean isConnectingToInternet() {
        return wifiAdmin.isNetworkConnected();
    }
}
