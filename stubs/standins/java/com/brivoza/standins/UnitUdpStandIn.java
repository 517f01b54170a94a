// Stand-in for the air-purifier unit's Wi-Fi set-up side on UDP (the peer of the SmartConfig and
// UdpReceive stand-ins in stubs/java), not part of the app. It takes the SmartConfig datagram (one
// UTF-8 JSON object with "ssid" and "password") and, when the SSID is one of those it can join
// (given at start), answers the sender's address on the reply port (UdpReceive's, normally 49001)
// with the UTF-8 text "name,ip,mac", ip being the address it is bound on. Datagrams that are no
// JSON object with an "ssid", or name an SSID it cannot join, get no answer, as with a real unit.
package com.brivoza.standins;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

public class UnitUdpStandIn {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final ObjectMapper JSON = new ObjectMapper();

    private final DatagramSocket socket;
    private final byte[] reply;
    private final int replyPort;
    private final List<String> joinable;
    private volatile String lastPassword;

    private UnitUdpStandIn(int port, String name, String mac, int replyPort, String[] joinableSsids) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        reply = (name + "," + socket.getLocalAddress().getHostAddress() + "," + mac).getBytes(UTF8);
        this.replyPort = replyPort;
        joinable = Arrays.asList(joinableSsids);
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                receive();
            }
        }, "UnitUdpStandIn");
        receiver.setDaemon(true);
        receiver.start();
    }

    // port 0: a free port. replyPort: where the answer goes (UdpReceive's port).
    public static UnitUdpStandIn start(int port, String name, String mac, int replyPort, String... joinableSsids) {
        try {
            return new UnitUdpStandIn(port, name, mac, replyPort, joinableSsids);
        } catch (IOException e) {
            throw new IllegalStateException("unit UDP stand-in could not start", e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    // Password of the last credentials taken (for a joinable SSID); null before any came.
    public String lastPassword() {
        return lastPassword;
    }

    private void receive() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                JsonNode m = JSON.readTree(new String(packet.getData(), packet.getOffset(), packet.getLength(), UTF8));
                if (!m.path("ssid").isTextual() || !joinable.contains(m.path("ssid").asText())) {
                    continue;
                }
                lastPassword = m.path("password").asText();
                socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), replyPort));
            } catch (IOException e) {
                // Not JSON: no answer.
            }
        }
    }
}
