package com.brivoza.app.MaiLiKe.base;

import android.os.SystemClock;

/**
 * Detects a second click that follows the previous one quickly.
 */
public class CommonUtils {

    private static final long INTERVAL = 800;
    /**
     * -1 until the first click.
     */
    private static long lastClickTime = -1;

    /**
     * True when the previous call was less than 800 ms ago. Every call counts as a click.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime >= 0 && time - lastClickTime < INTERVAL;
        lastClickTime = time;
        return fast;
    }
}
