/*
 * Handles three broadcast actions. The shutdown-request action starts an activity for that action
 * in a new task. A connectivity change posts EventWifiState with state true when
 * MyApplication.wifiAdmin reports a connection to the SSID "USR-C232". A Wi-Fi state change only
 * logs the new state. FragmentDevice waits for that EventWifiState post before queuing the network
 * credentials.
 */
package com.brivoza.app.MaiLiKe.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.brivoza.app.Events.EventWifiState;
import com.brivoza.app.utils.MyLog;

import de.greenrobot.event.EventBus;

public class CustomBroadcastReceiver extends BroadcastReceiver {

    static final String action_boot="android.intent.action.BOOT_COMPLETED";
    static final String action_shutdown = "android.intent.action.ACTION_REQUEST_SHUTDOWN";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static CustomBroadcastReceiver mInstance;

    public static CustomBroadcastReceiver getInstance() {
        if (mInstance == null) {
            mInstance = new CustomBroadcastReceiver();
        }
        return mInstance;
    }

    /**
     * One event object per receiver is reused for every post, so subscribers receive the same
     * instance each time. Its fields are set just before posting, and state is never set to false
     * here.
     */
    EventWifiState eventWifiState = new EventWifiState();
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if(action.equals(action_shutdown)){
            Log.e("BroadcastReceiver", "action_shutdown");
            Intent shutdownIntent = new Intent(action_shutdown);
            // NEW_TASK is required because the receiver's context is not an Activity.
            shutdownIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shutdownIntent);
        }

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.e("BroadcastReceiver", "CONNECTIVITY_ACTION");

            if(MyApplication.wifiAdmin.isNetworkConnected())
            {
                // Only an exact match with the string from getSSID posts. Any other network, or a
                // disconnect, posts nothing.
                if(MyApplication.wifiAdmin.getSSID().equals("USR-C232"))
                {
                    eventWifiState.ssid = "USR-C232";
                    eventWifiState.state=true;
                    EventBus.getDefault().post(eventWifiState);
                }
            }
        }

        if(action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
        {
            // A missing extra gives -1, which matches no case, so only the first log line is
            // written.
            int wifimsg = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,-1);
            MyLog.WiFi(" wifi onReceive msg=" + wifimsg );
            switch (wifimsg)
            {
                case WifiManager.WIFI_STATE_DISABLING:
                {
                    //wifi正在关闭
                    MyLog.WiFi("WIFI_STATE_DISABLING");
                    break;
                }
                case WifiManager.WIFI_STATE_ENABLED:
                {
                    //wifi已开启
                    MyLog.WiFi("WIFI_STATE_ENABLED");
                    break;
                }
                case WifiManager.WIFI_STATE_UNKNOWN:
                {
                    //wifi状态未知
                    MyLog.WiFi("WIFI_STATE_UNKNOWN");
                    break;
                }
                case WifiManager.WIFI_STATE_ENABLING:
                {
                    //wifi正在开启中...
                    MyLog.WiFi("WIFI_STATE_ENABLING");
                    break;
                }
                case WifiManager.WIFI_STATE_DISABLED:
                {
                    //wifi已经关闭
                    MyLog.WiFi("WIFI_STATE_DISABLED");
                    break;
                }
            }
        }

    }
}
