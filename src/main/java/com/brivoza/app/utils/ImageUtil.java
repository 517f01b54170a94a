package com.brivoza.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before upload.
 */
public class ImageUtil {

    private static final int MAX_SIDE = 800;

    /**
     * Decodes srcPath scaled down by a power of two until its longer side is at most 800 pixels
     * and writes it to dstPath as a JPEG.
     */
    public static void compressFile(String srcPath, String dstPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int sampleSize = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        // decodeFile returns null for a missing or unreadable picture.
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
