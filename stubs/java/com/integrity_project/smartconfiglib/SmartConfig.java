// Stand-in for SmartConfig of TI's SmartConfig library (not served by Maven Central): only the
// members this app calls. Instead of TI's encoded broadcast, it sends the settings as one UDP
// datagram, again every 200 ms from transmitSettings() until stopTransmitting().
//
// Destination: host from the system property mailike.smartconfig.host (default the broadcast
// address 255.255.255.255), port from mailike.smartconfig.port (default 49000).
// Datagram: one JSON object in UTF-8,
//   {"ssid":"...","password":"...","gateway":"...","freeData":"03","key":"","flag":0,"deviceName":""}
// freeData and key are the given bytes as lowercase hex ("" when null); flag and deviceName are
// the byte and the string passed after the SSID. The unit answers on its own (see UdpReceive).
package com.integrity_project.smartconfiglib;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class SmartConfig {
    public static final String DEFAULT_HOST = "255.255.255.255";
    public static final int DEFAULT_PORT = 49000;
    private static final long INTERVAL_MS = 200;

    private final SmartConfigListener listener;
    private final byte[] payload;
    private DatagramSocket socket;
    private Thread sender;
    private volatile boolean transmitting;

    public SmartConfig(SmartConfigListener listener, byte[] freeData, String password, byte[] key,
                       String gateway, String ssid, byte flag, String deviceName) throws JSONException {
        this.listener = listener;
        JSONObject json = new JSONObject();
        json.put("ssid", ssid);
        json.put("password", password);
        json.put("gateway", gateway);
        json.put("freeData", hex(freeData));
        json.put("key", hex(key));
        json.put("flag", flag);
        json.put("deviceName", deviceName);
        payload = json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }

    /**
     * Opens the socket and starts the sending thread; returns at once.
     */
    public void transmitSettings() throws IOException {
        InetAddress host = InetAddress.getByName(System.getProperty("mailike.smartconfig.host", DEFAULT_HOST));
        int port = Integer.parseInt(System.getProperty("mailike.smartconfig.port", String.valueOf(DEFAULT_PORT)));
        final DatagramPacket packet = new DatagramPacket(payload, payload.length, host, port);
        socket = new DatagramSocket();
        socket.setBroadcast(true);
        transmitting = true;
        sender = new Thread("SmartConfig") {
            @Override
            public void run() {
                try {
                    while (transmitting) {
                        socket.send(packet);
                        Thread.sleep(INTERVAL_MS);
                    }
                } catch (InterruptedException e) {
                    // stopTransmitting woke the sleep: a normal end.
                } catch (IOException e) {
                    transmitting = false;
                    listener.onSmartConfigEvent(SmartConfigListener.SmtCfgEvent.FTC_ERROR, e);
                    return;
                }
                listener.onSmartConfigEvent(SmartConfigListener.SmtCfgEvent.FTC_SUCCESS, null);
            }
        };
        sender.start();
    }

    /**
     * Stops the sending thread, waits for it to end and closes the socket.
     */
    public void stopTransmitting() throws InterruptedException {
        transmitting = false;
        sender.interrupt();
        sender.join();
        socket.close();
    }
}
