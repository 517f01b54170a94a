// Stand-in for the air-purifier unit and the server relay in front of it (the TCP peer of the app's
// TcpSocketService, port 9099 at ConfigServerUrl.BASE_IP), not part of the app. It speaks the
// protocol written in TcpSocketService's class comment: one JSON object per line, UTF-8.
// - type 1 heartbeat: answered. type 2 login: answered with the socket token, which is the unit's
//   own token (router_token); the readings of that unit are then pushed on this link.
// - type 3 state sync: every StateSynchronization field from the state kept for the token.
// - type 4 setting: answered with the name code, the value now in force and a state:
//   202 the token is no unit of units.json that is online (is_online 1);
//   204 the unit is off and the setting is not power (name 2);
//   203 the mode is not manual (sys_mode 1 smart or 2 sleep run the fans themselves) and the
//       setting is a fan level: fresh air 3, exhaust 4, purifier 9;
//   201 done, the state field of the name code changed (6, 8 and 11 have none and change nothing).
// - type 5 readings: pushed every N seconds to each logged-in link. While on, PM2.5 drops by a
//   tenth plus one (down to 5) and CO2 by 20 with the fresh air running (down to 450), else it
//   rises by 10; while off PM2.5 rises by 3 and CO2 by 10.
// State is kept per unit token, in memory, one lock for all. One thread per connection.
// Data file: stubs/standins/units.json (HttpServerStandIn.readUnits).
package com.brivoza.standins;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UnitStandIn {

    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The state field each setting name code changes (TcpSocketService); null: none.
     */
    static final String[] FIELDS = {null, null, "power_status", "clean_speed", "air_exhaust", "apply_heat", null,
            "inhi_bacter", null, "air_fresh", "sys_mode", null, "start_time", "stop_time", "start_enable", "stop_enable"};

    /**
     * One app connection: the unit logged in on it (null before the login) and its pushes so far.
     */
    class Link implements Runnable {
        final Socket socket;
        final Writer out;
        volatile String unit;
        int count;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        }

        synchronized void send(Map<String, Object> message) {
            try {
                out.write(JSON.writeValueAsString(message) + "\n");
                out.flush();
            } catch (IOException e) {
                close(socket);
            }
        }

        @Override
        public void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    answer(this, JSON.readTree(line));
                }
            } catch (IOException e) {
                // The link ended.
            }
            links.remove(this);
            close(socket);
        }
    }

    private final ServerSocket server;
    private final ScheduledExecutorService ticker;
    private final Map<String, Map<String, Object>> units = new HashMap<String, Map<String, Object>>();
    private final List<Link> links = new CopyOnWriteArrayList<Link>();

    @SuppressWarnings("unchecked")
    private UnitStandIn(int port, int seconds) throws IOException {
        for (Map<String, Object> u : (List<Map<String, Object>>) HttpServerStandIn.readUnits().get("units")) {
            if ((Integer) u.get("is_online") == 1) {
                units.put((String) u.get("token"), newState());
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::accept).start();
        ticker = Executors.newSingleThreadScheduledExecutor(UnitStandIn::daemon);
        ticker.scheduleAtFixedRate(this::tick, seconds, seconds, TimeUnit.SECONDS);
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "UnitStandIn");
        t.setDaemon(true);
        return t;
    }

    public static UnitStandIn start(int port) {
        return start(port, 10);
    }

    /**
     * seconds: how often the readings change and are pushed.
     */
    public static UnitStandIn start(int port, int seconds) {
        try {
            return new UnitStandIn(port, seconds);
        } catch (IOException e) {
            throw new IllegalStateException("unit stand-in could not start", e);
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        ticker.shutdownNow();
        close(server);
        for (Link link : links) {
            close(link.socket);
        }
    }

    /**
     * A state field (StateSynchronization's names) of the unit with this token; the decimal readings
     * air_tvoc and air_hcho come truncated.
     */
    public synchronized int get(String token, String field) {
        return ((Number) units.get(token).get(field)).intValue();
    }

    private static Map<String, Object> newState() {
        return HttpServerStandIn.obj("power_status", 1, "sys_mode", 0, "clean_speed", 2, "air_exhaust", 0, "apply_heat", 0,
                "air_fresh", 1, "inhi_bacter", 0, "nega_ion", 0, "start_time", 730, "stop_time", 2200,
                "start_enable", 0, "stop_enable", 0, "air_pm25", 80, "air_pm10", 112, "air_temp", 24,
                "air_humi", 45, "air_co2", 800, "air_tvoc", 0.12, "air_hcho", 0.03);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Link link = new Link(server.accept());
                links.add(link);
                daemon(link).start();
            } catch (IOException e) {
                // Closed by stop().
            }
        }
    }

    private void answer(Link link, JsonNode m) {
        JsonNode token = m.path("token");
        switch (m.path("type").asInt()) {
            case 1:
                link.send(HttpServerStandIn.obj("type", 1, "source", 3, "target", 2));
                break;
            case 2:
                link.unit = m.path("router_token").asText();
                link.send(HttpServerStandIn.obj("type", 2, "source", 3, "target", 2, "token", m.path("router_token").asInt()));
                break;
            case 3:
                Map<String, Object> state = state(token.asText());
                if (state != null) {
                    Map<String, Object> reply = HttpServerStandIn.obj("type", 3, "name", 1, "source", 1, "target", 2, "token", token.asInt());
                    reply.putAll(state);
                    link.send(reply);
                }
                break;
            case 4:
                link.send(setting(token, m.path("name").asInt(), m.get("value")));
                break;
            default:
                break;
        }
    }

    private synchronized Map<String, Object> state(String token) {
        Map<String, Object> state = units.get(token);
        return state == null ? null : new LinkedHashMap<String, Object>(state);
    }

    private synchronized Map<String, Object> setting(JsonNode token, int name, JsonNode value) {
        Map<String, Object> s = units.get(token.asText());
        String field = name < FIELDS.length ? FIELDS[name] : null;
        int result;
        if (s == null) {
            result = 202;
        } else if (name != 2 && (Integer) s.get("power_status") == 0) {
            result = 204;
        } else if ((name == 3 || name == 4 || name == 9) && (Integer) s.get("sys_mode") != 0) {
            result = 203;
        } else {
            result = 201;
            if (field != null) {
                s.put(field, value == null ? 0 : value.asInt());
            }
        }
        Map<String, Object> reply = HttpServerStandIn.obj("type", 4, "name", name);
        if (s != null && field != null) {
            reply.put("value", s.get(field));
        } else if (value != null) {
            reply.put("value", value.asInt());
        }
        reply.putAll(HttpServerStandIn.obj("state", result, "source", 1, "target", 2, "token", token.asInt()));
        return reply;
    }

    /**
     * Moves every unit's readings one step, then pushes them to the links of logged-in units.
     */
    private void tick() {
        synchronized (this) {
            for (Map<String, Object> s : units.values()) {
                int pm25 = (Integer) s.get("air_pm25"), co2 = (Integer) s.get("air_co2");
                if ((Integer) s.get("power_status") == 1) {
                    pm25 = Math.max(5, pm25 - pm25 / 10 - 1);
                    co2 = (Integer) s.get("clean_speed") > 0 ? Math.max(450, co2 - 20) : Math.min(2000, co2 + 10);
                } else {
                    pm25 = Math.min(150, pm25 + 3);
                    co2 = Math.min(2000, co2 + 10);
                }
                s.putAll(HttpServerStandIn.obj("air_pm25", pm25, "air_pm10", pm25 * 4 / 3 + 5, "air_co2", co2));
            }
        }
        for (Link link : links) {
            Map<String, Object> s = link.unit == null ? null : state(link.unit);
            if (s != null) {
                link.send(HttpServerStandIn.obj("type", 5, "source", 1, "target", 2, "token", link.unit, "count", String.valueOf(++link.count),
                        "air_temp", s.get("air_temp"), "air_humi", s.get("air_humi"), "air_pm25", s.get("air_pm25"),
                        "air_pm10", s.get("air_pm10"), "air_tvoc", s.get("air_tvoc"), "air_hcho", s.get("air_hcho"),
                        "air_co2", s.get("air_co2"), "power_status", String.valueOf(s.get("power_status")), "status", "1",
                        "time_stamp", System.currentTimeMillis() / 1000));
            }
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
