/*
 * Sets up the app's shared services once per process before any screen: configuration and file
 * paths, the image loader with its disk cache, logging, the database, the Wi-Fi reader, the
 * command sender thread, the heartbeat monitor, the background service and a network-change
 * receiver. The order matters because the heartbeat monitor uses the sender's handler, so onCreate
 * waits for that handler. Activities register through addActivity so that exit() can finish them
 * together.
 */
package com.brivoza.app.MaiLiKe.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.brivoza.app.AppConfig;
import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.wifi.Command.TcpCommandSendBean;
import com.brivoza.app.MaiLiKe.wifi.WifiAdmin;
import com.brivoza.app.utils.CustomUtil;
import com.brivoza.app.utils.FileUtil;
import com.brivoza.app.utils.MyLog;
import com.activeandroid.ActiveAndroid;
import com.elvishew.xlog.XLog;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Starts everything the app needs before its first screen and keeps the opened activities so
 * that exit() can close them all.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MyApplication instance;
    public static WifiAdmin wifiAdmin;
    /**
     * Holds the activities handed to addActivity; entries leave it only through exit().
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AppConfig.InitApplication(this);
        Constants.init(this);
        CustomUtil.getInstance().init(this);
        FileUtil.InitFilePath();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(AppConfig.ImageLoaderCachePath)))
                .imageDownloader(new BaseImageDownloader(this) {
                    // The server's pictures ("http://app.example" + path) come from the
                    // mailike.image.url setting when it is set.
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // A URI that starts with this host keeps its path but gets the setting's
                        // value in front instead, e.g. the path /img/a.png becomes the setting
                        // followed by /img/a.png. Without the setting the URI is unchanged, and
                        // other URIs pass through as they are.
                        String host = "http://app.example";
                        if (imageUri.startsWith(host)) {
                            imageUri = System.getProperty("mailike.image.url", host) + imageUri.substring(host.length());
                        }
                        return super.getStreamFromNetwork(imageUri, extra);
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);

        XLog.init();
        ActiveAndroid.initialize(this);

        wifiAdmin = new WifiAdmin(this);
        // Log-in saves it and auto-login needs it (ActivitySplash).
        Constants.mac_address_phone = wifiAdmin.getMacAddress();

        // Commands go through the handler that the thread creates in run(), so wait for it.
        new TcpCommandSendBean().start();
        // Blocks the main thread here, polling every 10 ms, until the sender thread has set its
        // static handler; an interruption is printed and polling goes on.
        while (TcpCommandSendBean.mHandler == null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Heartbeat monitor (needs the handler above).
        ScheduledThreadPool.getInstance().Init(this);
        ScheduledThreadPool.getInstance().MonitorConnection();

        startService(new Intent(this, BgService.class));

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // One receiver instance is told of both connectivity changes and Wi-Fi being switched on
        // or off.
        registerReceiver(CustomBroadcastReceiver.getInstance(), filter);

        MyLog.Application("MyApplication started");
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every activity added with addActivity.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Cleared so that a later exit() does not finish the same activities again.
        activityList.clear();
    }
}
