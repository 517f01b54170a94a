/*
 * Singleton wrapper over one private SharedPreferences file, used for booleans, strings, ints and
 * the session cookie, plus Gson-to-file caching of the current router and the router list.
 * init(Context) must be called on the instance before any preference method, since each one reads
 * mContext. The cookie is held in a static field, with the stored preference as a fallback. Router
 * data goes through JSONUtils.gson and FileUtils under AppConfig.CachePath, and each save
 * overwrites the whole file.
 */
package com.brivoza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivoza.app.AppConfig;
import com.brivoza.app.Constants;
import com.brivoza.app.model.Router;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CustomUtil {

    /**
     * In-memory cookie; while it is null, getCookie falls back to the stored preference.
     */
    private static String mCookie = null;
    private static CustomUtil util;
    /**
     * Null until init runs; every preference read or write dereferences it.
     */
    private Context mContext;
    /**
     * Name of the SharedPreferences file that every getter and saver here opens.
     */
    public static final String APP_NAME = "eyekey";

    public final static String PASSWORD = "password";
    public final static String ACCOUNT = "account";
    public final static String COOKIE = "cookie";
    public final static String NICKNAME="nickname";
    public final static String ISLOGIN = "isLogin";

    public final static String USERID = "userid";

    /**
     * The stored key is "isAllowPlush", which differs from the constant's name; changing the
     * string would orphan values already saved.
     */
    public final static String ISALLOWPUSH = "isAllowPlush";

    public static final String KEY_IS_FIRST_INSTALL = "isFirstInstall";
    /**
     * Stored under the key "position", not under the constant's name.
     */
    public static final String NEWRBY_POSITION = "position";

    private CustomUtil() {

    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * @category single模式需要,如果应用被退出，再次打开应用时重新get实例
     */
    public static CustomUtil getInstance() {
        // Created lazily on the first call; the new instance has no context until init is called
        // on it.
        if (util == null) {
            util = new CustomUtil();
        }
        return util;
    }

    /**
     * @category boolean
     * @param key
     *            key值
     * @param value
     *            保存的值
     */
    public void save(String key, boolean value) {
        // Each saver opens the same private file and uses commit, which writes synchronously; the
        // boolean result of commit is not checked.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                APP_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences
                .edit();
        sharedPreferencesEditor.putBoolean(key, value);
        sharedPreferencesEditor.commit();
    }


    /**
     * @category boolean
     * @param key
     *            key值
     * @return 返回拿到的值
     */
    public boolean getBoolean(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                APP_NAME, Activity.MODE_PRIVATE);
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public void saveString(String key, String value) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                APP_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences
                .edit();
        sharedPreferencesEditor.putString(key, value);
        sharedPreferencesEditor.commit();

    }

    public String getString(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                APP_NAME, Activity.MODE_PRIVATE);
        // A missing key reads as an empty string rather than null; getCookie passes this value
        // through.
        return sharedPreferences.getString(key, "");
    }

    /**
     * @category int
     * @param key
     *            key值
     * @return 返回拿到的值
     */
    public int getInt(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                APP_NAME, Activity.MODE_PRIVATE);
        // A missing key reads as 0.
        return sharedPreferences.getInt(key, 0);
    }


    /**
     * @category int
     * @param key
     *            key值
     * @param value
     *            保存的值
     */
    public void saveInt(String key, int value) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                APP_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences
                .edit();
        sharedPreferencesEditor.putInt(key, value);
        sharedPreferencesEditor.commit();
    }

    public static void setCookie(String cookie) {
        mCookie = cookie;
    }

    /**
     * setCookie only updates memory, so a cookie that should survive a restart must also be stored
     * with saveString(COOKIE, ...). The fallback goes through getInstance, so it needs init to
     * have run.
     */
    public static String getCookie() {
        return mCookie == null ? CustomUtil.getInstance().getString(
                CustomUtil.COOKIE) : mCookie;
    }

    public void saveCurrentRouter()
    {
        // Serializes Constants.CurrentRouter with Gson; getCurrentRouter reads back the same path.
        String Strs = JSONUtils.gson.toJson(Constants.CurrentRouter);
        // the serialized router holds its password and token, so only its size is logged
        MyLog.CustomUtil("CurrentRouter saved, length "+Strs.length());
        // The false flag overwrites the file instead of appending, so the file only ever holds the
        // latest router.
        FileUtils.writeFile(AppConfig.CachePath + AppConfig.CurrentRouterTxt, Strs,
                false);

    }
    public Router getCurrentRouter(){
        Router router ;
        StringBuilder Strs = FileUtils.readFile(AppConfig.CachePath +AppConfig.CurrentRouterTxt,"utf-8");
        // no cached router yet
        if (Strs == null) return null;
        // The TypeToken names Router as the target type. A file containing the JSON text null also
        // yields null here.
        router = JSONUtils.gson.fromJson(Strs.toString(),  new TypeToken<Router>() {
        }.getType());

        return router;

    }

    public void saveHomeList()
    {
        // Serializes the whole Constants.routers collection, replacing any earlier list.
        String Strs = JSONUtils.gson.toJson(Constants.routers);
        // the serialized routers hold passwords and tokens, so only the size is logged
        MyLog.CustomUtil("HomeList saved, length "+Strs.length());
        FileUtils.writeFile(AppConfig.CachePath + AppConfig.HomeList, Strs,
                false);

    }
    public List<Router> getHomeList(){
        List<Router> homeList;
        StringBuilder Strs = FileUtils.readFile(AppConfig.CachePath +AppConfig.HomeList,"utf-8");
        // Unlike getCurrentRouter, a missing file gives an empty list because "[]" is parsed in
        // its place. The TypeToken keeps the List<Router> element type, so the elements come back
        // as Router objects.
        homeList = JSONUtils.gson.fromJson((Strs == null) ? "[]"
                : Strs.toString(),  new TypeToken<List<Router>>() {
        }.getType());

        return homeList;

    }
}
