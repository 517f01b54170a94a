// Stand-in for MDnsHelper of the valletor TI SmartConfig app code (missing from the first commit):
// only the members this app calls, on the served jmdns.
//
// startDiscovery() browses the mDNS service type SERVICE_TYPE ("_http._tcp.local.", the web
// server a configured unit announces) and hands each resolved service to
// MDnsCallbackInterface.onDeviceResolved as {"name":..., "host":<first IPv4 or IPv6 address>,
// "port":..., "type":...}, on jmdns's thread. stopDiscovery() ends browsing and sends the
// SmartConfigConstants.CONFIG_STOPED broadcast, which tells the config screens that the whole
// configuration run has stopped.
package com.valletor.tismartconfig.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class MDnsHelper {
    public static final String SERVICE_TYPE = "_http._tcp.local.";
    private static final String TAG = "MDnsHelper";

    private Context context;
    private MDnsCallbackInterface callback;
    private JmDNS jmdns;
    private WifiManager.MulticastLock multicastLock;

    private final ServiceListener serviceListener = new ServiceListener() {
        @Override
        public void serviceAdded(ServiceEvent event) {
            // Asks for the service's details; serviceResolved follows.
            event.getDNS().requestServiceInfo(event.getType(), event.getName());
        }

        @Override
        public void serviceRemoved(ServiceEvent event) {
            Log.d(TAG, "service removed: " + event.getName());
        }

        @Override
        public void serviceResolved(ServiceEvent event) {
            ServiceInfo info = event.getInfo();
            String[] hosts = info.getHostAddresses();
            try {
                JSONObject device = new JSONObject();
                device.put("name", info.getName());
                device.put("host", hosts.length > 0 ? hosts[0] : "");
                device.put("port", info.getPort());
                device.put("type", info.getType());
                callback.onDeviceResolved(device);
            } catch (JSONException e) {
                Log.e(TAG, "device " + info.getName(), e);
            }
        }
    };

    public void init(Context context, MDnsCallbackInterface callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Blocks while jmdns starts (the callers run it on a thread of their own).
     */
    public synchronized void startDiscovery() {
        try {
            // Android drops multicast packets for an app that holds no multicast lock.
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            multicastLock = wm.createMulticastLock(TAG);
            multicastLock.acquire();
            jmdns = JmDNS.create();
            jmdns.addServiceListener(SERVICE_TYPE, serviceListener);
        } catch (IOException e) {
            Log.e(TAG, "mDNS discovery failed to start", e);
        }
    }

    public synchronized void stopDiscovery() throws IOException {
        if (jmdns != null) {
            jmdns.removeServiceListener(SERVICE_TYPE, serviceListener);
            jmdns.close();
            jmdns = null;
        }
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
        context.sendBroadcast(new Intent(SmartConfigConstants.CONFIG_STOPED));
    }
}
