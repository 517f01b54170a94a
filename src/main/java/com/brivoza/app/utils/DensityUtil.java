/*
 * Each call reads the resources' current DisplayMetrics, so width and height follow the present
 * orientation.
 */
package com.brivoza.app.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class DensityUtil {

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
