package com.brivoza.app.utils;

import com.brivoza.app.MaiLiKe.base.MyApplication;

/**
 * Root folder for the app's files: the external storage root when it is mounted, else the app's
 * own files folder.
 */
public class SDCard {

    public static String getRoot() {
        String path = FileUtil.getSDCardPath();
        return path != null ? path : MyApplication.getInstance().getFilesDir().getPath();
    }
}
