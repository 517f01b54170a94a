// Stand-in for the USR-C232 Wi-Fi module in AP mode (the UDP peer of the app's SearchSSID, at
// 10.10.100.254 port 49000), not part of the app. Frames as in the class comment of the app's Tool.
// It takes the 0x02 frame (FF len_hi len_lo 02 R ssid 0D 0A password CS) and answers the sender
// with FF 00 03 82 A B CS: A 1 when the SSID is one of those it sees (given at start), B 1 when
// the password length suits WPA (8 to 64). Frames with a wrong checksum or another identifier get
// no answer.
package com.brivoza.standins;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public class ModuleStandIn {

    static final Charset UTF8 = Charset.forName("UTF-8");

    private final DatagramSocket socket;
    private final List<String> visible;
    private volatile String lastPassword;

    private ModuleStandIn(int port, String[] visibleSsids) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        visible = Arrays.asList(visibleSsids);
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                receive();
            }
        }, "ModuleStandIn");
        receiver.setDaemon(true);
        receiver.start();
    }

    public static ModuleStandIn start(int port, String... visibleSsids) {
        try {
            return new ModuleStandIn(port, visibleSsids);
        } catch (IOException e) {
            throw new IllegalStateException("module stand-in could not start", e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /**
     * Password of the last good 0x02 frame; null before one came.
     */
    public String lastPassword() {
        return lastPassword;
    }

    private void receive() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] d = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
                int end = d.length - 1;
                if (d.length < 5 || (d[0] & 0xFF) != 0xFF || d[3] != 0x02 || d[end] != checksum(d, end)) {
                    continue;
                }
                // SSID and password are split at the first 0D 0A after the reserved byte.
                int split = 5;
                while (split + 1 < end && !(d[split] == 0x0D && d[split + 1] == 0x0A)) {
                    split++;
                }
                String ssid = new String(d, 5, split - 5, UTF8);
                String password = split + 2 <= end ? new String(d, split + 2, end - split - 2, UTF8) : "";
                lastPassword = password;
                byte[] reply = {(byte) 0xFF, 0x00, 0x03, (byte) 0x82, (byte) (visible.contains(ssid) ? 1 : 0),
                        (byte) (password.length() >= 8 && password.length() <= 64 ? 1 : 0), 0};
                reply[6] = checksum(reply, 6);
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // Not answered; the next datagram.
            }
        }
    }

    /**
     * Sum of data[1] .. data[end - 1], low 8 bits.
     */
    private static byte checksum(byte[] data, int end) {
        int sum = 0;
        for (int i = 1; i < end; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
