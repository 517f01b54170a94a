/*
 * Each call builds and shows a new Toast at once, so it must run on a thread with a Looper,
 * usually the main one.
 */
package com.brivoza.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class ToastExtra {

    public static void showQuick(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showSlow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
