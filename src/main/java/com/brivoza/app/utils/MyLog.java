package com.brivoza.app.utils;

import android.util.Log;

/**
 * One log method per part of the app, each writing to android.util.Log under its own tag.
 */
public class MyLog {

    public static void Activity(String msg) {
        Log.d("Activity", msg);
    }

    public static void Application(String msg) {
        Log.d("Application", msg);
    }

    public static void CustomUtil(String msg) {
        Log.d("CustomUtil", msg);
    }

    public static void Loader(String msg) {
        Log.d("Loader", msg);
    }

    public static void LogCommandSendBean(String msg) {
        Log.d("CommandSendBean", msg);
    }

    public static void TwitterRestClient(String msg) {
        Log.d("TwitterRestClient", msg);
    }

    public static void WiFi(String msg) {
        Log.d("WiFi", msg);
    }
}
