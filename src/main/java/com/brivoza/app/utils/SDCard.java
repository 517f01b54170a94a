package com.brivoza.app.utils;

import android.os.Environment;

import com.brivoza.app.MaiLiKe.base.MyApplication;

/**
 * Root folder for the app's files: the external storage root when it is mounted, else the app's
 * own files folder.
 */
public class SDCard {

    public static String getRoot() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return MyApplication.getInstance().getFilesDir().getPath();
    }
}
