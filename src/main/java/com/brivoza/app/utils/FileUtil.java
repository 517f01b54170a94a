/*
 * Resolves the app folder on external storage, builds fixed file paths in it for camera temp
 * images and uploads, and turns a file or content Uri into a filesystem path. InitFilePath must
 * run first because it sets SDCardPath and BasePath. Every path getter returns null while
 * SDCardPath is null.
 */
package com.brivoza.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

public class FileUtil {

    public static String SDCardPath;
    public static final String APP_FLAG="MengYingZhiLian";
    public static String BasePath;

    public static void InitFilePath()
    {
        // getSDCardPath returns null when storage is not mounted, and BasePath then stays unset.
        SDCardPath=FileUtil.getSDCardPath();
        if (SDCardPath!=null){
            BasePath=SDCardPath+ File.separator+APP_FLAG;
            File file=new File(BasePath);
            if (!file.exists()){
                // mkdir creates only this last folder and its result is not checked.
                file.mkdir();
            }
        }
        else {
            Log.d("FileUtil","设备中未发现SDCard");
        }
    }


    public static String getSDCardPath() {
        String path = null;
        // Only the MEDIA_MOUNTED state counts, so a read-only mount also yields null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File fileDir = Environment.getExternalStorageDirectory();
            //带分区目录的路径
            path = fileDir.getPath();
        }
        return path;
    }

    public static String getCameraTempPath() {
        if (SDCardPath==null){
            return null;
        }
        // The no-argument version always reuses temp.jpg, so each call overwrites the previous
        // temp image.
        String path=BasePath+File.separator+"temp.jpg";
        return path;
    }

    public static String getCameraTempPath(int id) {
        if (SDCardPath==null){
            return null;
        }
        // Each id gets its own file; for example, id 3 gives BasePath/temp3.jpg.
        String path=BasePath+File.separator+"temp"+id+".jpg";
        return path;
    }

    public static String getUploadPath() {
        if (SDCardPath==null){
            return null;
        }
        String path=BasePath+File.separator+"upload.jpg";
        return path;
    }

    public static String getUploadPath(int id) {
        if (SDCardPath==null){
            return null;
        }
        // For example, id 2 gives BasePath/upload2.jpg, separate from the shared upload.jpg.
        String path=BasePath+File.separator+"upload"+id+".jpg";
        return path;
    }

    /**
     * 获取文件的绝对路径
     */
    public static String getRealFilePath( final Context context, final Uri fileUrl ) {
        if ( null == fileUrl ) return null;
        final String scheme = fileUrl.getScheme();
        String data = null;
        // A Uri without a scheme is treated as a plain path; any scheme other than file or content
        // leaves data null.
        if ( scheme == null )
            data = fileUrl.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme )) {
            data = fileUrl.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme )) {
            // Asks the provider for the DATA column only. data stays null if there is no cursor,
            // no row, or the column is missing.
            Cursor cursor = context.getContentResolver().query( fileUrl, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // Runs for every non-null cursor, whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }
}
