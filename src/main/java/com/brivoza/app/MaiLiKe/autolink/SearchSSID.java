package com.brivoza.app.MaiLiKe.autolink;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

/**
 * UDP link to the USR-C232 module while the phone is on the module's own access point: the
 * module listens at 10.10.100.254, port 49000 (the settings mailike.module.host and
 * mailike.module.port point it elsewhere). sendMsg sends one datagram from a port of the system's
 * choosing, and this thread hands every datagram that comes back to the handler as what 1, obj
 * the received bytes. Frames: see Tool.
 */
public class SearchSSID extends Thread {

    private final String host = System.getProperty("mailike.module.host", "10.10.100.254");
    private final int port = Integer.getInteger("mailike.module.port", 49000);

    private Handler handler;
    private DatagramSocket socket;

    public SearchSSID(Handler handler) {
        this.handler = handler;
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public void sendMsg(byte[] data) {
        try {
            DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(host), port);
            socket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Closes the socket, which ends this thread. */
    public void close() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
            Message msg = handler.obtainMessage(1, data);
            handler.sendMessage(msg);
        }
    }
}
