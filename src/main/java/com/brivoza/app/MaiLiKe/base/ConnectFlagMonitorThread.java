/*
 * A Runnable that ScheduledThreadPool runs every 100 ms. It uses the static
 * ScheduledThreadPool.count as a tick counter. When the count rolls over it sends a heartbeat
 * command, but only if TcpSocketService reports a connection.
 */
package com.brivoza.app.MaiLiKe.base;

import android.content.Context;

import com.brivoza.app.MaiLiKe.wifi.Command.TcpCommandSendBean;
import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.brivoza.app.MaiLiKe.wifi.WifiAdmin;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectFlagMonitorThread implements Runnable {

    Context mContext;
    WifiAdmin wifiAdmin;
    /**
     * A static object shared by every instance; each constructor writes the same "command" key
     * again.
     */
    static JSONObject jObject= new JSONObject();

    public ConnectFlagMonitorThread(Context Context)
    {
        this.mContext = Context;
        wifiAdmin = new WifiAdmin(mContext);
        try {
            jObject.put("command", "心跳");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void run() {

        // 每运行 100 次发送一次心跳
        if (ScheduledThreadPool.count < 100) {
                ScheduledThreadPool.count++;
        } else {
            // From 0, the first 100 runs raise count to 100 and the 101st run resets it and may
            // send. A heartbeat is therefore due every 101 runs, about 10.1 s with the 100 ms
            // delay.
            ScheduledThreadPool.count = 0;

            if (TcpSocketService.getInstance().getState()) {
                TcpCommandSendBean.commandHeart(jObject);
            }
        }
    }
}
