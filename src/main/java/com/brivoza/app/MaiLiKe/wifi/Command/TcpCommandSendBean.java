/*
 * Sends newline-terminated JSON messages over the TCP socket service from a dedicated looper
 * thread. run must start first: it prepares a Looper on this thread, creates the static mHandler
 * and loops. Every command method builds a JSONObject, serializes it and calls
 * commandDataSendStart, which posts the bytes to mHandler; the handler then writes them on this
 * thread in posting order, records them through commandPreSendFlag and logs them. Unlike
 * CommandSendBean, no '@'/'#' framing is added. Type 4 messages get source and target from
 * CommandPackage, and the others set these keys themselves.
 */
package com.brivoza.app.MaiLiKe.wifi.Command;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.brivoza.app.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TcpCommandSendBean extends Thread{
    /**
     * Null until run executes; commandDataSendStart called before then throws
     * NullPointerException, which the command methods here do not catch.
     */
    public static Handler mHandler;
    public static int Seconds = 1;
    public static boolean commandSendSuccess = true;
    public static int commandSendCount = 0;
    public static boolean Err_check = false;
    public static boolean CountSecondCheck = false;
    public static byte[] commandData = null;
    /**
     * Called on the looper thread after each successful write: keeps the bytes, clears
     * commandSendSuccess and resets commandSendCount to 0.
     */
    public static void commandPreSendFlag(byte[] bT) {
        commandData = bT;
        commandSendSuccess = false;
        commandSendCount = 0;
    }

    /**
     * Adds source 2, target 3 and type 1 to the caller's object, which keeps these keys
     * afterwards, then sends it with a trailing newline.
     */
    public static void commandHeart(JSONObject obj) {
        try {
            obj.put("source", 2);
            obj.put("target", 3);
            obj.put("type", 1);
            commandDataSendStart((obj.toString() + "\n").getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 与3间建立联接发送心跳包
     *
     * @param RouterToken 路由器令牌
     */
    public static void commandLoginRefreshHeart(int RouterToken) {
        try {
            // Type 2 message to target 3; the user token is read from Constants at call time.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", 2);
            jsonObject.put("target", 3);
            jsonObject.put("user_token", Constants.CurrentUserToken);
            jsonObject.put("router_token", RouterToken);
            jsonObject.put("type", 2);
            commandDataSendStart((jsonObject.toString() + "\n").getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 与1建立联接同步状态发送
     *
     */
    public static void commandSynState() {
        try {
            // Type 3 with name 1 for target 1, carrying the socket token current in Constants; no
            // value key is sent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", 2);
            jsonObject.put("target", 1);
            jsonObject.put("token", Constants.CurrentSocketToken);
            jsonObject.put("type", 3);
            jsonObject.put("name", 1);
            commandDataSendStart((jsonObject.toString() + "\n").getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 4 messages share one shape: name selects the setting (2 here, up to 15 in
     * commandTimingOff), value carries the argument, token is the current socket token, and
     * BackgroundPackSendData then adds source 2, target 1 and the newline.
     */
    public static void commandPowerSwitch(int value) {
        MyLog.LogCommandSendBean("commandPowerOn function start.");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 2);
            jsonObject.put("value", value);
            jsonObject.put("token", Constants.CurrentSocketToken);
            // For value 1 the sent line is one JSON object with type 4, name 2, value 1, token,
            // source 2 and target 1, followed by a newline.
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same type 4 shape as commandPowerSwitch with name 3; speedLevel is passed through unchecked.
     */
    public static void commandRefreshWind(int speedLevel) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 3);
            jsonObject.put("value", speedLevel);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape with name 4; value goes out as given.
     */
    public static void commandExhaust(int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 4);
            jsonObject.put("value", value);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same shape with name 5.
     */
    public static void commandAuxiliaryHeating(int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 5);
            jsonObject.put("value", value);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape with name 6.
     */
    public static void commandOxygenEnrich(int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 6);
            jsonObject.put("value", value);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape with name 7.
     */
    public static void commandBacteriostasis(int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 7);
            jsonObject.put("value", value);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape with name 8.
     */
    public static void commandQuWei(int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 8);
            jsonObject.put("value", value);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape with name 9.
     */
    public static void commandPurifier(int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 9);
            jsonObject.put("value", value);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape with name 10.
     */
    public static void commandMode(int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 10);
            jsonObject.put("value", value);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Name 11 with no value key, so the message carries only type, name and token, plus the source
     * and target added when packing.
     */
    public static void commandSetStrainerTime() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 11);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Name 12; the time argument is sent as value with no unit conversion.
     */
    public static void commandStartTiming(int time) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 12);
            jsonObject.put("value", time);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as commandStartTiming but with name 13.
     */
    public static void commandStopTiming(int time) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 13);
            jsonObject.put("value", time);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape with name 14, time sent as value.
     */
    public static void commandTimingOn(int time) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 14);
            jsonObject.put("value", time);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors commandTimingOn with name 15; the four timing methods differ only in this number.
     */
    public static void commandTimingOff(int time) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", 4);
            jsonObject.put("name", 15);
            jsonObject.put("value", time);
            jsonObject.put("token", Constants.CurrentSocketToken);
            commandDataSendStart(CommandPackage.getInstance().BackgroundPackSendData(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only posts the bytes. The write happens later on the looper thread, so this returns before
     * anything is sent, and synchronized orders only the posting.
     */
    synchronized static public void commandDataSendStart(byte[] bT) {
        Message msg = new Message();
        // What 1 is the only code the handler acts on; messages with other codes are ignored.
        msg.what = 1;
        msg.obj = bT;
        mHandler.sendMessage(msg);
    }

    @Override
    public void run() {
        // prepare must come before the Handler is created, because its no-argument constructor
        // binds to the calling thread's Looper and throws if there is none.
        Looper.prepare();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        byte[] data = (byte[]) msg.obj;
                        // A NullPointerException here skips both commandPreSendFlag and the log
                        // for this message, and the loop goes on to the next one.
                        TcpSocketService.getInstance().write(data);
                         commandPreSendFlag( data);
                        // new String decodes with the platform default charset, as getBytes did
                        // when the message was built.
                        MyLog.LogCommandSendBean("commandDataSendStart---" + new String(data));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Blocks this thread processing queued messages until the looper is quit.
        Looper.loop();
    }

}
