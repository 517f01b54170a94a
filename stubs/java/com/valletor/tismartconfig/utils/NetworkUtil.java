// Stand-in for NetworkUtil of the valletor TI SmartConfig app code (missing from the first commit):
// only the members this app calls.
package com.valletor.tismartconfig.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class NetworkUtil {
    public static final int NOT_CONNECTED = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * WIFI, MOBILE or NOT_CONNECTED, from the active network.
     */
    public static int getConnectionStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NOT_CONNECTED;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    /**
     * The Wi-Fi gateway's IPv4 address as dotted text ("0.0.0.0" when there is none).
     */
    public static String getGateway(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getDhcpInfo gives the last DHCP answer, if any.
        DhcpInfo dhcp = wm.getDhcpInfo();
        int gateway = dhcp == null ? 0 : dhcp.gateway;
        // DhcpInfo keeps the address with its first byte lowest, the order formatIpAddress reads.
        return Formatter.formatIpAddress(gateway);
    }
}
