/*
 * Process-wide state shared through static fields: device identity, the current user and router,
 * the cached router list, share content and fixed request codes. init records the device model and
 * OS release from Build, and clearCache drops the router selection and the router list.
 */
package com.brivoza.app;

import android.content.Context;
import android.os.Build;

import com.brivoza.app.model.Router;
import com.brivoza.app.model.User;
import com.brivoza.app.utils.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序常量
 */
public class Constants {

    /**
     * 是否开启调试
     */
    public static final Boolean IS_DEBUG = false;

    public static String channelId = null;

    //拍照
    public static final int CAMERA_MYLUCK_REQUEST  = 21;
    //相册

    public static final int CHOOSE_PICTURE  = 12;
    //来自图片
    public static final int TYPE_FROM_PICTURES  = 100;

    /**
     * 用户页面模式
     */
    public static final int ROB = 1;
    public static int MODE_FRAGMENT_REGISTER = ROB;
    /**
     * The page modes count up from ROB: register 1, login 2, forget password 3, change password 4.
     */
    public static int MODE_FRAGMENT_LOGIN = MODE_FRAGMENT_REGISTER + 1;
    public static int MODE_FRAGMENT_FORGET_PW = MODE_FRAGMENT_LOGIN + 1;
    public static int MODE_FRAGMENT_CHANGE_PW = MODE_FRAGMENT_FORGET_PW + 1;

    /**
     * 用户手机的mac地址
     */
    public static String mac_address_phone = null;

    public static String router_token = "43";

    /**
     * 净水器mac地址
     */
    public static String mac_address_purifier = null;

    /**
     * sn地址
     */
    public static String Device_SN = null;

    /**
     * 设备名称
     */
    public static String DeviceName = null;

    /**
     * 分享的内容
     */
    public static String share_content = null;

    /**
     * 分享网址
     */
    public static String share_url = null;

    /**
     * 保存路由列表
     */
    public static List<Router> routers = new ArrayList<Router>();

    /**
     * 保存 当前路由器
     */
    public static Router CurrentRouter;

    /**
     * 保存 当前用户模型
     */
    public static User CurrentUser = new User();

    /**
     * 当前登录用户的社区ID
     */
    public static int CurrentUserToken = 1;

    /**
     * TCP通信 回复接口 路由来源ID
     */
    public static int CurrentSocketToken ;

    /**
     * 系统
     */
    public static String DEVICE_VERSION ;

    /**
     * 设备
     */
    public static String DEVICE_MODEL ;

    /**
     * SSID
     */
    public static String SSID;

    /**
     * PWD
     */
    public static String PWD;

    /**
     * 获取设备型号和系统版本
     */
    public static void init(Context context){
        // The Context argument is not used; only Build fields are read.
        DEVICE_MODEL = Build.MODEL;
        DEVICE_VERSION = Build.VERSION.RELEASE;
        MyLog.Activity("Constants:"+DEVICE_MODEL);
    }

    /**
     * AppConfig.CachePath must already be set, because new File(null) throws NullPointerException.
     * File.delete removes a directory only when it is empty, and its result is not checked.
     * CurrentUser and the device fields are left unchanged.
     */
    public static void clearCache() {
        CurrentRouter = null;
        routers.clear();
        new File(AppConfig.CachePath).delete();
    }
}
