// Stand-in for UdpReceive of the valletor TI SmartConfig app code (missing from the first commit):
// a thread that listens on a UDP port for a configured unit's reply.
//
// Reply format (what the unit sends to this port, normally 49001): one datagram of UTF-8 text
//   name,ip,mac        e.g.  "MaiLiKe,192.168.1.57,AC:CF:23:00:11:22"
// The text is trimmed and split at each comma; the fields go as a String[] ({name, ip, mac}) to
// ConfigSuccessListener.onConfigSuccess on the Handler's thread. Every datagram is handed on, until
// stopReceive(); results still queued on the Handler when stopReceive() runs are dropped.
package com.valletor.tismartconfig;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

public class UdpReceive extends Thread {
    private final Handler handler;
    private final int port;
    private ConfigSuccessListener configSuccessListener;
    private DatagramSocket socket;
    private volatile boolean receiving = true;

    public interface ConfigSuccessListener {
        void onConfigSuccess(String[] msgs);
    }

    public UdpReceive(Handler handler, int port) {
        super("UdpReceive");
        this.handler = handler;
        this.port = port;
    }

    public void setConfigSuccessListener(ConfigSuccessListener listener) {
        configSuccessListener = listener;
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                if (!receiving) {
                    return;
                }
                socket = new DatagramSocket(port);
            }
            byte[] buffer = new byte[1024];
            while (receiving) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                final String[] msgs = text.trim().split(",");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (receiving) {
                            configSuccessListener.onConfigSuccess(msgs);
                        }
                    }
                });
            }
        } catch (IOException e) {
            // stopReceive closes the socket, which ends receive() with an exception.
            if (receiving) {
                Log.e("UdpReceive", "receiving on port " + port + " failed", e);
            }
        }
    }

    /**
     * Closes the socket, which ends the thread.
     */
    public synchronized void stopReceive() {
        receiving = false;
        if (socket != null) {
            socket.close();
        }
    }
}
