/*
 * Launch screen that sets up services and then chooses between auto-login and the login screen.
 * After ShareSDK start-up, it registers for push (storing the token in Constants.channelId),
 * starts the push service and joins EventBus. A delayed runnable then reads the saved MAC and
 * credentials. If both credentials are saved and a MAC is known, it sends a login request. A
 * successful EventLogin triggers a router-list request, and the resulting EventRouterList selects
 * the current router before ActivityMain opens.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.brivoza.app.AppConfig;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventLogin;
import com.brivoza.app.Events.EventRouterList;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.loaders.LoaderLogin;
import com.brivoza.app.loaders.LoaderRouterList;
import com.brivoza.app.model.Router;
import com.brivoza.app.utils.AnimationUtil;
import com.brivoza.app.utils.CustomUtil;
import com.brivoza.app.utils.DensityUtil;
import com.brivoza.app.utils.FileUtils;
import com.brivoza.app.utils.MyLog;
import com.brivoza.app.utils.ToastExtra;
import com.github.johnpersano.supertoasts.SuperToastUtil;
import com.loopj.android.http.RequestParams;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import de.greenrobot.event.EventBus;

public class ActivitySplash extends BaseActivity {
    /**
     * Milliseconds the splash waits before redirectByTime decides where to go.
     */
    private static final long DELAY_TIME = 1000;

    SharedPreferences share;
    SharedPreferences Config;
    /**
     * Created on the main thread, so the delayed redirect runs there. onDestroy clears its queue
     * so the redirect cannot fire after the activity is gone.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A brought-to-front intent means the task already exists, for example on a relaunch from
        // the launcher. In that case the splash finishes at once instead of repeating start-up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            ShareSDK.initSDK(this);
            MyLog.Activity("ActivitySplash:" + "Height " + DensityUtil.getHeightInPx(this) + "Width " + DensityUtil.getWidthInPx(this));
            MyApplication.getInstance().addActivity(this);
            setContentView(R.layout.activity_splash);
            // On success the push token is stored in Constants.channelId; a failure is only logged
            // and start-up continues.
            XGPushManager.registerPush(getApplicationContext(),
                    new XGIOperateCallback() {

                        @Override
                        public void onSuccess(Object data, int flag) {
                            Log.d("TPush", "注册成功，设备token为：" + data);
                            Constants.channelId = (String) data;
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            Log.d("TPush",
                                    "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
            Intent service = new Intent(getApplicationContext(), XGPushService.class);
            getApplicationContext().startService(service);


            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);


            // Both fields read the same "userInfo" preferences file. Config is used for the saved
            // device MAC, and share for the saved credentials.
            Config = getSharedPreferences("userInfo", Context.MODE_APPEND);
            share = getSharedPreferences("userInfo", Context.MODE_APPEND);
            redirectByTime();

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void redirectByTime() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A saved MAC replaces Constants.mac_address_phone. When none is saved, the
                // existing value is kept, and it may be null.
                if (Config.getString("device_mac_address", null) != null) {
                    Constants.mac_address_phone = Config.getString("device_mac_address", null);
                }
                // Auto-login is attempted only when account and password are both saved; otherwise
                // the login screen opens with a fade.
                if (share.getString("account", null) != null && share.getString("password", null) != null) {

                    // Even with saved credentials, a missing MAC stops auto-login. The user is
                    // asked to turn on Wi-Fi and sent to the login screen.
                    if (Constants.mac_address_phone != null) {
                        //进行自动登录操作
                        // The saved password is already the MD5 digest that the log-in sends.
                        RequestParams params = LoaderLogin.getRequestParams(share.getString("account", null), "");
                        // Puts the stored password under "password", in place of the empty string
                        // passed to getRequestParams. The result of the request comes back as an
                        // EventLogin.
                        params.put("password", share.getString("password", null));
                        LoaderLogin.sendAsync(ActivitySplash.this, params);
                    } else {
                        ToastExtra.showQuick(ActivitySplash.this, "请打开WIFI后重试！");
                        startActivity(new Intent(ActivitySplash.this, ActivityLogin.class));
                        AnimationUtil.finishActivityAnimationFadeInFadeOut(ActivitySplash.this);
                    }


                } else {
                    //进行登录操作
                    startActivity(new Intent(ActivitySplash.this, ActivityLogin.class));
                    AnimationUtil.finishActivityAnimationFadeInFadeOut(ActivitySplash.this);
                }
            }
        }, DELAY_TIME);
    }


    /**
     * Handles the auto-login result. "9200" copies the profile and token into Constants and
     * requests the router list. "9400", "9560" and "9570" show the server message and open
     * ActivityLogin in login-fragment mode, without finishing the splash. "9540" and "404" only
     * show a toast, so the user stays on the splash.
     */
    public void onEventMainThread(EventLogin event) {
        switch (event.resultcode) {
            case "9200":
                Constants.CurrentUser.nickname = event.result.nickname;
                Constants.CurrentUser.top_photo = event.result.top_photo;
                Constants.CurrentUser.phone = event.result.phone;
                Constants.CurrentUser.user_token = event.result.user_token;
                Constants.CurrentUserToken = Constants.CurrentUser.user_token;

                LoaderRouterList.sendAsync(ActivitySplash.this, LoaderRouterList.getRequestParams());
                break;

            case "9400":
                SuperToastUtil.ToastShow(this, event.result.msg);
                Intent intent3 = new Intent(this, ActivityLogin.class);
                intent3.putExtra("mode", Constants.MODE_FRAGMENT_LOGIN);
                startActivity(intent3);

                break;
            case "9560":
                SuperToastUtil.ToastShow(this, event.result.msg);
                Intent intent = new Intent(this, ActivityLogin.class);
                intent.putExtra("mode", Constants.MODE_FRAGMENT_LOGIN);
                startActivity(intent);
                break;
            case "9570":
                SuperToastUtil.ToastShow(this, event.result.msg);
                Intent intent2 = new Intent(this, ActivityLogin.class);
                intent2.putExtra("mode", Constants.MODE_FRAGMENT_LOGIN);
                startActivity(intent2);
                break;
            case "9540":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

    /**
     * Handles the router list. "9200" and "9400" open ActivityMain and finish the splash with a
     * fade; "404" and "9540" only show a toast.
     */
    public void onEventMainThread(EventRouterList event) {
        switch (event.resultcode) {
            case "9200":
                Intent intent = new Intent(this, ActivityMain.class);
                // A null or empty list leaves Constants.routers and CurrentRouter unchanged, but
                // ActivityMain still opens.
                if (event.result.routerList != null && event.result.routerList.size() > 0) {
                    Constants.routers = event.result.routerList;
                    // With a cached current router, the fresh entry with the same id replaces it.
                    // For example, cached id 7 and list ids [3, 7] give the new id-7 object; if no
                    // id matches, the cached router stays. Without a cache, the first router in
                    // the list is chosen.
                    if (FileUtils.isFileExist(AppConfig.CachePath + AppConfig.CurrentRouterTxt)) {
                        Constants.CurrentRouter = CustomUtil.getInstance().getCurrentRouter();
                        for (Router item : event.result.routerList) {
                            if (item.id == Constants.CurrentRouter.id) {
                                Constants.CurrentRouter = item;
                            }
                        }
                    } else {
                        Constants.CurrentRouter = event.result.routerList.get(0);
                    }

                    // Both saves run only for a non-empty list, after routers and CurrentRouter
                    // are set.
                    CustomUtil.getInstance().saveCurrentRouter();
                    CustomUtil.getInstance().saveHomeList();


                }

                startActivity(intent);
                AnimationUtil.finishActivityAnimationFadeInFadeOut(ActivitySplash.this);

                break;
            case "9400":
                Intent intent2 = new Intent(this, ActivityMain.class);
                startActivity(intent2);
                AnimationUtil.finishActivityAnimationFadeInFadeOut(ActivitySplash.this);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
            case "9540":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            default:
                break;

        }
    }


}
