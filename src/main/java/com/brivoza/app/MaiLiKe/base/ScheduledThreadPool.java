/*
 * Process-wide holder of a two-thread scheduled executor and the ConnectFlagMonitorThread it runs,
 * plus static counters and flags that other code reads and writes. Init must run before
 * MonitorConnection because it creates both the executor and the worker.
 */
package com.brivoza.app.MaiLiKe.base;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduledThreadPool {

    ScheduledExecutorService scheduledThreadPool; //任务调度线程池对象
    ConnectFlagMonitorThread worker;

    public static int tcp_connect_count = 0;
    public static int tcp_count = 0;
    /**
     * ConnectFlagMonitorThread raises this on each run and resets it when a heartbeat is due.
     */
    public static int count = 0;//计时
    public static int CommandCount = 0;

    public static boolean BluetoothReConnectEn = false;
    public static int BluetoothReConnectStatus = 0;//蓝牙重连标识
    public static int RECONNECTION_COUNT = 0;

    private static ScheduledThreadPool INSTANCE;
    Context mContext;

    public static ScheduledThreadPool getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ScheduledThreadPool();
        }
        return INSTANCE;
    }

    public void Init(Context context) {
        this.mContext = context;
        scheduledThreadPool = Executors.newScheduledThreadPool(2);
        worker = new ConnectFlagMonitorThread(mContext);
    }


    //每 100 毫秒运行一次连接监测任务
    public void MonitorConnection() {
        // Fixed delay: the first run starts at once, and each later run starts 100 ms after the
        // previous one ends.
        scheduledThreadPool.scheduleWithFixedDelay(worker, 0, 100, TimeUnit.MILLISECONDS);
    }

}
