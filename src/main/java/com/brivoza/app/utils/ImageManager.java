package com.brivoza.app.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The universal image loader (initialised in MyApplication) and its display options.
 */
public class ImageManager {

    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * For pictures from the server: kept in memory and on disk.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * For local files, which are rewritten under the same name (temp.jpg), so nothing is cached.
     */
    public static DisplayImageOptions getLocalOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
    }
}
