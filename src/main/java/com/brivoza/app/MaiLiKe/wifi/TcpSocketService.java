package com.brivoza.app.MaiLiKe.wifi;

import com.brivoza.app.ConfigServerUrl;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventCommandSetBack;
import com.brivoza.app.MaiLiKe.wifi.Command.TcpCommandSendBean;
import com.brivoza.app.model.SensorData;
import com.brivoza.app.model.StateSynchronization;
import com.brivoza.app.utils.JSONUtils;
import com.brivoza.app.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import de.greenrobot.event.EventBus;

/**
 * The one TCP link to the unit (through the server at ConfigServerUrl.BASE_IP, port 9099; the
 * settings mailike.unit.host and mailike.unit.port point it elsewhere). connect() opens it on a
 * thread of its own, which then reads the replies; write() is called by TcpCommandSendBean's
 * thread.
 *
 * <p>Protocol: both ways, one JSON object per line, each line ended by "\n", UTF-8. source and
 * target name the parties: 1 the unit, 2 this app, 3 the server.
 *
 * <p>App to unit (built by TcpCommandSendBean):
 * <pre>
 * type 1 heartbeat   {"command":"心跳","source":2,"target":3,"type":1}            about every 10 s
 * type 2 login       {"source":2,"target":3,"user_token":U,"router_token":R,"type":2}
 *                    sent right after the link is up; R = Integer.parseInt(CurrentRouter.token)
 * type 3 state sync  {"source":2,"target":1,"token":T,"type":3,"name":1}
 * type 4 setting     {"type":4,"name":N,"value":V,"token":T,"source":2,"target":1}
 *                    name: 2 power, 3 fan speed, 4 exhaust, 5 auxiliary heating, 6 oxygen enrich,
 *                    7 bacteriostasis, 8 deodorise (QuWei), 9 purifier, 10 mode,
 *                    11 filter time reset (no "value"), 12 start time HHMM, 13 stop time HHMM,
 *                    14 timed start on/off (1/0), 15 timed stop on/off (1/0)
 * </pre>
 * T is the token of the login reply (0 before it came).
 *
 * <p>Unit to app (read here; a line whose type is none of these is only logged):
 * <pre>
 * type 1 heartbeat reply  {"type":1,"source":3,"target":2}
 *        nothing is posted.
 * type 2 login reply      {"type":2,"source":3,"target":2,"token":T}
 *        T (int) goes to Constants.CurrentSocketToken; nothing is posted.
 * type 3 state            {"type":3,"name":1,"source":1,"target":2,"token":T,
 *                          "power_status":1,"sys_mode":0,"clean_speed":2,"air_exhaust":0,
 *                          "apply_heat":0,"air_fresh":0,"inhi_bacter":0,"nega_ion":0,
 *                          "start_time":730,"stop_time":2200,"start_enable":1,"stop_enable":0,
 *                          "air_pm25":35,"air_pm10":50,"air_temp":24,"air_humi":45,
 *                          "air_co2":600,"air_tvoc":0.12,"air_hcho":0.03}
 *        the reply to a type 3 request (the unit may also send it unasked); the fields of
 *        model.StateSynchronization, all ints (times HHMM, switches 1 on / 0 off) except the
 *        readings: air_pm25/pm10/temp/humi/co2 whole numbers, air_tvoc/air_hcho decimals.
 *        Setting name codes and the state field each one changes: 2 power_status,
 *        3 clean_speed, 4 air_exhaust, 5 apply_heat, 7 inhi_bacter, 9 air_fresh, 10 sys_mode,
 *        12 start_time, 13 stop_time, 14 start_enable, 15 stop_enable (6, 8 and 11 have none;
 *        nega_ion is only reported). Posted as a StateSynchronization.
 * type 4 setting reply    {"type":4,"name":N,"value":V,"state":S,"source":1,"target":2,"token":T}
 *        N and V echo the setting (V is the value now in force; may be left out, read as 0),
 *        S 201 done, 202 unit not found, 203 wrong mode (not manual), 204 unit switched off.
 *        Posted as an EventCommandSetBack (command = N, value = V, state = S).
 * type 5 readings         {"type":5,"source":1,"target":2,"token":"T","count":"1",
 *                          "air_temp":24,"air_humi":45,"air_pm25":35,"air_pm10":50,
 *                          "air_tvoc":0.12,"air_hcho":0.03,"air_co2":600,
 *                          "power_status":"1","status":"1","time_stamp":1700000000}
 *        pushed by the unit unasked, about every 10 s while the link is up (BgService asks for
 *        a state sync when two of its 10 s ticks pass with none); the fields of
 *        model.SensorData (token, count, power_status, status may be strings or numbers).
 *        Posted as a SensorData.
 * </pre>
 */
public class TcpSocketService {

    private static TcpSocketService instance;

    private final String host = System.getProperty("mailike.unit.host", ConfigServerUrl.BASE_IP);
    private final int port = Integer.getInteger("mailike.unit.port", 9099);

    /**
     * The link being opened or open; null when there is none.
     */
    private Socket socket;
    private volatile OutputStream outputStream;
    private volatile boolean connected = false;

    public static synchronized TcpSocketService getInstance() {
        if (instance == null) {
            instance = new TcpSocketService();
        }
        return instance;
    }

    /**
     * True while the link is up.
     */
    public boolean getState() {
        return connected;
    }

    /**
     * Opens the link on a new thread, which then reads the unit's lines until the link ends. Does
     * nothing while a link is open or being opened: close() first to open a fresh one.
     */
    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        final Socket s = new Socket();
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runLink(s);
            }
        }, "TcpSocketService").start();
    }

    /**
     * Closes the link and posts EventSocket false.
     */
    public void close() {
        release(null);
    }

    /**
     * Ends the link expected (any link when null) and posts EventSocket false; does nothing when
     * there is no link, or another one is current.
     */
    private void release(Socket expected) {
        Socket s;
        synchronized (this) {
            s = socket;
            if (s == null || (expected != null && s != expected)) {
                return;
            }
            socket = null;
            outputStream = null;
            connected = false;
        }
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        postState(false);
    }

    /**
     * Sends the bytes as they are. Without a link this throws NullPointerException, which the
     * callers catch.
     */
    public void write(byte[] data) {
        OutputStream out = outputStream;
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void runLink(Socket s) {
        try {
            s.connect(new InetSocketAddress(host, port));
            synchronized (this) {
                if (socket != s) {
                    // close() was called while connecting.
                    s.close();
                    return;
                }
                outputStream = s.getOutputStream();
                connected = true;
            }
            MyLog.WiFi("TcpSocketService connected to " + host + ":" + port);
            postState(true);
            if (Constants.CurrentRouter != null) {
                TcpCommandSendBean.commandLoginRefreshHeart(Integer.parseInt(Constants.CurrentRouter.token));
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                handleLine(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The link ended by itself (or never came up); after close() there is nothing left to do.
        release(s);
    }

    private void handleLine(String line) {
        MyLog.WiFi("TcpSocketService read---" + line);
        try {
            JSONObject obj = new JSONObject(line);
            switch (obj.optInt("type")) {
                case 2:
                    Constants.CurrentSocketToken = obj.getInt("token");
                    break;
                case 3:
                    EventBus.getDefault().post(JSONUtils.gson.fromJson(line, StateSynchronization.class));
                    break;
                case 4:
                    EventCommandSetBack back = new EventCommandSetBack();
                    back.command = obj.getInt("name");
                    back.value = obj.optInt("value");
                    back.state = obj.getInt("state");
                    EventBus.getDefault().post(back);
                    break;
                case 5:
                    EventBus.getDefault().post(JSONUtils.gson.fromJson(line, SensorData.class));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postState(boolean state) {
        EventSocket event = new EventSocket();
        event.CONNECT_STATE = state;
        EventBus.getDefault().post(event);
    }
}
