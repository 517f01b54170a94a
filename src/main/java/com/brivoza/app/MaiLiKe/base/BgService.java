/*
 * Background service with a 10-second Timer whose ticks are handed to the main thread through a
 * Handler. A tick may upload crash-log files from AppConfig.CrashPath via LogLoader. Every second
 * tick without sensor data it posts EventDeviceState while a current router is set, and each tick
 * it toasts when offline. A LogEvent reply with code 9200 deletes the uploaded file with that
 * name, and EventMainReady starts the TCP connection. EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.brivoza.app.MaiLiKe.base;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brivoza.app.AppConfig;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventDeviceState;
import com.brivoza.app.Events.EventLogin;
import com.brivoza.app.Events.EventMainReady;
import com.brivoza.app.Events.LogEvent;
import com.brivoza.app.utils.ToastExtra;
import com.brivoza.app.MaiLiKe.wifi.EventSocket;
import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.brivoza.app.loaders.LogLoader;
import com.brivoza.app.model.SensorData;
import com.brivoza.app.utils.ConnectionDetector;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class BgService extends Service {

    public static Activity mCurrentActivity = null;
    /**
     * Assigned only inside getInstance, which creates the object itself with new.
     */
    private static BgService INSTANCE = null;
    Timer timer = new Timer();
    ConnectionDetector connectionDetector;
    public static BgService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BgService();
        }
        return INSTANCE;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        connectionDetector = new ConnectionDetector(BgService.this);
        // Runs at once and then every 10000 ms. The TimerTask runs on the Timer's own thread, so
        // it only posts a message and the Handler does the work.
        timer.schedule(timerTask, 0, 10000);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e("UploadService","onDestroy");
        timer.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private static final int UPLOAD_ORDER = 102;
    /**
     * Counts ticks since the last upload pass. For example, while online, tick 1 raises Count from
     * 0 to 1 and tick 2 uploads and resets it, so uploads happen every 20 s. While offline Count
     * keeps growing, so the first online tick uploads.
     */
    int Count=0;
    /**
     * Counts ticks since the last SensorData event. From a reset, the second tick without data
     * reaches 2 and posts EventDeviceState, which is about 20 s of silence.
     */
    int DialogCount=0;
    boolean offlineTip=false;
    boolean IsConnected=false;
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(UPLOAD_ORDER);
        }
    };
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_ORDER:
                    if (connectionDetector.isConnectingToInternet() && Count>=1) {
                        Count = 0;
                        File LogFile = new File(AppConfig.CrashPath);
                        // listFiles returns null when the directory is missing; then nothing is
                        // sent. Each file goes out with type 1 and its name, and LogEvent uses
                        // that name to delete it.
                        if (LogFile.listFiles() != null) {
                            File[] files = LogFile.listFiles();
                            for (File file : files) {
                                LogLoader.sendAsync(BgService.this, LogLoader.getRequestParams(1, file.getName(), file));
                            }
                        }
                    } else {
                        Count++;
                    }

                    DialogCount++;
                    if(DialogCount >= 2)
                    {
                        DialogCount = 0;
                        if(Constants.CurrentRouter != null)
                        {
                            EventDeviceState stateE = new EventDeviceState();
                            EventBus.getDefault().post(stateE);
                        }

                    }

                    // Checked on every tick, so the offline toast repeats every 10 s until the
                    // connection returns.
                    if(!connectionDetector.isConnectingToInternet())
                    {
                        ToastExtra.showQuick(BgService.this,"网络未连接，请检查网络配置！");
                    }
                    break;
            }
        }
    };

    public void onEventMainThread(SensorData data) {
        // Fresh sensor data restarts the two-tick wait before a device-state event.
        DialogCount=0;
    }

    public void onEventMainThread(EventSocket stateEvent) {
        // IsConnected is only ever set true here; no shown code clears it.
        if (stateEvent.CONNECT_STATE && !IsConnected) {
            IsConnected = true;
        }
    }

    public void onEventMainThread(EventLogin event) {
        switch (event.resultcode) {
            case "9200":
                break;
        }
    }

    public void onEventMainThread(LogEvent event) {
        switch (event.resultcode) {
            case 9200:
                File LogFile = new File(AppConfig.CrashPath);
                // Assumes the crash directory exists, since a null listing would throw. The listed
                // file with the confirmed name is deleted.
                File[] files = LogFile.listFiles();
                for (File file : files) {
                    if (file.getName().equals(event.result.name)) {
                        file.delete();
                    }
                }
                break;
        }
    }
    public void onEventMainThread(EventMainReady event) {
        // Connects only when the event's Created flag is true.
        if(event.Created) TcpSocketService.getInstance().connect();
    }
}
