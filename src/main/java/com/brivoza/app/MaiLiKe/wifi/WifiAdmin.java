package com.brivoza.app.MaiLiKe.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the phone's current Wi-Fi and network state from WifiManager and ConnectivityManager.
 */
public class WifiAdmin {

    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;

    public WifiAdmin(Context context) {
        Context appContext = context.getApplicationContext();
        mWifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * SSID of the joined network without the quotes Android puts around it, e.g. "USR-C232".
     */
    public String getSSID() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        String ssid = info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * MAC of the access point joined, null when none.
     */
    public String getBSSID() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return info.getBSSID();
    }

    /**
     * The phone's own Wi-Fi MAC, null while Wi-Fi is off.
     */
    public String getMacAddress() {
        return mWifiManager.isWifiEnabled() ? mWifiManager.getConnectionInfo().getMacAddress() : null;
    }

    /**
     * True when any network (Wi-Fi or mobile) is connected.
     */
    public boolean isNetworkConnected() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the connected network is Wi-Fi.
     */
    public boolean IsWifiConnected() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
