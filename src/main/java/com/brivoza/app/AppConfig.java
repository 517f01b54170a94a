/*
 * Holds app-wide static configuration: package identity, version, screen size and a set of working
 * directories on external storage. InitApplication reads package and display data from the
 * Context, builds appPath from the storage root and the app label, creates that folder, then calls
 * InitFilePath to derive and create subfolders under it. Other classes read the public statics
 * directly, and these keep their defaults until InitApplication has run.
 */
package com.brivoza.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.brivoza.app.utils.MyLog;
import com.brivoza.app.utils.SDCard;

import java.io.File;

/**
 * 程序的配置信息
 */
public class AppConfig {
	
	/**
	 * 程序信息
	 */
    static ApplicationInfo applicationInfo = null;
    static PackageInfo packageInfo=null;
    public static String packageName=null;
    public static String applicationName;

    //版本名称
    public static String versionName=null;

    //版本号
    public static int versionCode=-1;
    
    /** 程序路径 */
    public static String appPath;

    /** 日志路径 */
    public static String LogPath;

    /** 缓存路径 */
    public static String CachePath;

    /** 奔溃日志路径 */
    public static String CrashPath;

    /** ImageLoader缓存路径 */
    public static String ImageLoaderCachePath;

    /** 图片路径 */
    public static String ImagePath;

    /** 补丁路径 */
    public static String PatchPath;

    /** 首页 json */
    public static String HomeList;

    /** 本地路由列表 json */
    public static String CurrentRouterTxt;
    
    //数据库名称
	public static String sqliteDbName = "config.db";

	//屏幕属性
	public static int width,height;
	public static DisplayMetrics LOCAL_DISPLAY_METRICS = null;


	/**
	 * Call this before reading any path or version field. On NameNotFoundException the trace is
	 * printed and each field after the failing lookup keeps its default, which leaves appPath and
	 * the derived paths null.
	 */
	public static void InitApplication(Context context){
        try {
            packageName=context.getPackageName();

            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),0);
            packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(),0);

            applicationName=(String) context.getPackageManager().getApplicationLabel(applicationInfo);
            versionCode= packageInfo.versionCode;
            versionName= packageInfo.versionName;

            //获取屏幕属性
            LOCAL_DISPLAY_METRICS = context.getResources().getDisplayMetrics();
            width=LOCAL_DISPLAY_METRICS.widthPixels;
            height=LOCAL_DISPLAY_METRICS.heightPixels;

            //创建程序目录
            appPath=SDCard.getRoot()+"/"+applicationName+"/";
            // A storage root of /sdcard and a label of Demo give /sdcard/Demo/; the trailing slash
            // lets InitFilePath append folder names directly.
            File appDir=new File(appPath);
            if(!appDir.exists()){
                appDir.mkdirs();
            }
            InitFilePath();

            // The values have no separator between them, so 1080 by 1920 logs as
            // width:1080height:1920.
            MyLog.Application("width:"+width+"height:"+height);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on appPath having been set; if it is still null, plain concatenation turns each path
     * into a string such as nullLog/. ImagePath is assigned but its folder is not created here,
     * and HomeList and CurrentRouterTxt are bare file names with no directory.
     */
    public static void InitFilePath(){
        LogPath     = appPath + "Log/";
        CachePath   = appPath + "Cache/";
        CrashPath   = appPath + "Crash/";
        ImageLoaderCachePath = appPath + "ImageLoader/";
        ImagePath = appPath + "Image/";
        PatchPath=appPath+"Patch/";
        HomeList=  "HomeList"+".txt";
        CurrentRouterTxt=  "CurrentRouter"+".txt";

        File file_crash = new File(CrashPath);
        File file_log = new File(LogPath);
        File file_cache = new File(CachePath);
        File file_patch = new File(PatchPath);
        File file_imageloader = new File(ImageLoaderCachePath);

        if(!file_crash.exists()){
            file_crash.mkdirs();
        }
        if(!file_log.exists()){
            file_log.mkdirs();
        }
        if(!file_cache.exists()){
            file_cache.mkdirs();
        }
        if(!file_patch.exists()){
            file_patch.mkdirs();
        }
        if(!file_imageloader.exists()){
            file_imageloader.mkdirs();
        }
    }
	
}
