/*
 * Drives the sign-in screen: two text watchers keep the trimmed phone and password in fields, and
 * the login button sends them through LoaderLogin only when both are non-empty. Replies come back
 * over the default EventBus, which the fragment subscribes to in onCreate, and are handled on the
 * main thread by the two onEventMainThread overloads. A successful login copies the user into
 * Constants and the userInfo preferences, then requests the router list. That second reply picks
 * the current router and opens ActivityMain. The forgot-password link builds a dialog that can
 * call a service number, and the register link swaps in the register fragment.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivoza.AlertDialog;
import com.brivoza.ClearEditText;
import com.brivoza.MyProgressDialogUtil;
import com.brivoza.app.AppConfig;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventLogin;
import com.brivoza.app.Events.EventRouterList;
import com.brivoza.app.MaiLiKe.Activities.ActivityLogin;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.loaders.LoaderLogin;
import com.brivoza.app.loaders.LoaderRouterList;
import com.brivoza.app.utils.AnimationUtil;
import com.brivoza.app.utils.CustomUtil;
import com.brivoza.app.utils.FileUtils;
import com.brivoza.app.utils.MD5;
import com.brivoza.app.utils.ToastExtra;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

public class FragmentLoginWind extends Fragment implements View.OnClickListener {

    private RelativeLayout imgFragmentLoginLogo;
    private ClearEditText cetPhone;
    private ClearEditText cetPassword;

    /**
     * Both fields stay null until the user edits the matching input, because only the watchers set
     * them.
     */
    private String account;
    private String password;
    private MyProgressDialogUtil mProgressUtil;
    private TextView tvRegister;
    public static FragmentLoginWind mInstance;

    SharedPreferences share;//用户信息存储键值对


    /**
     * 单例获取对象
     */
    public static FragmentLoginWind getInstance() {
        // Created lazily on the first call; later calls return the same instance.
        if (mInstance == null) {
            mInstance = new FragmentLoginWind();
        }
        return mInstance;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //订阅EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering here, before any request is sent, ensures the login and router-list
            // replies have a subscriber.
            EventBus.getDefault().register(this);
        }
        // Read in onCreate so the preferences are ready before any login reply reaches
        // onEventMainThread.
        share = getActivity().getSharedPreferences("userInfo", Context.MODE_APPEND);
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.login_wind, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressUtil = new MyProgressDialogUtil(getActivity());
        imgFragmentLoginLogo = (RelativeLayout) view
                .findViewById(R.id.img_fragment_login_logo);
        cetPhone = (ClearEditText) view.findViewById(R.id.cet_phone);
        cetPassword = (ClearEditText) view.findViewById(R.id.cet_password);
        view.findViewById(R.id.btn_fragment_login_login).setOnClickListener(this);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_login);
        TextView tvForgetpwd = (TextView) view.findViewById(R.id.tv_fragment_login_forgetpwd);
        tvRegister = (TextView) view.findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        tvForgetpwd.setOnClickListener(this);


        cetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimming means input made only of spaces becomes empty and is rejected at the
                // login click; for example, " 138 " is stored as "138".
                account = s.toString().trim();
            }
        });
        cetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                password = s.toString().trim();
            }
        });

    }


    @Override
    public void onDestroy() {
        //解除订阅EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_fragment_login_login) {
            // TextUtils.isEmpty is true for both null and "", so the check also covers a field
            // that was never typed in.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ToastExtra.showQuick(getActivity(), "信息填写不完整，请重新输入！！");
            } else {
                // The progress dialog stays up until a login reply arrives, because the handler
                // dismisses it for every result code.
                mProgressUtil.showProgressDialog();
                LoaderLogin.sendAsync(getActivity(), LoaderLogin.getRequestParams(account, password));
            }
        }
        //忘记密码
        else if (view.getId() == R.id.tv_fragment_login_forgetpwd) {
              final AlertDialog ad = new AlertDialog(getActivity());
              ad.setTitle("请联系客服修改");
              ad.setMessage("4001234567");
              ad.setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                          //拨打客服电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
                        startActivity(intent);
                        ad.dismiss();
                    }

              });
        ad.setNegativeButton("取消", new View.OnClickListener() {
            //直接退出
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        } else if (view.getId() == R.id.tv_register) {
            //注册
            ActivityLogin.mode = Constants.MODE_FRAGMENT_REGISTER;
            FragmentRegisterWind fragment = new FragmentRegisterWind();
            Bundle bundle = new Bundle();
            bundle.putInt("mode",Constants.MODE_FRAGMENT_REGISTER);
            fragment.setArguments(bundle);
            // The transaction is not added to the back stack, so the login fragment is removed
            // rather than kept behind the register screen.
            getFragmentManager().beginTransaction()
                    .replace(R.id.login_container, fragment).commit();
        }
    }



    /**
     * 登录结果处理，成功则保存用户信息并请求路由列表
     */
    public void onEventMainThread(EventLogin event) {
        mProgressUtil.dismissProgressDialog();
        // Only "9200" counts as success. The four error codes from the server show the server's
        // message, "404" shows the local network-error string, and any other code is ignored.
        switch (event.resultcode) {
            case "9200":

                Constants.CurrentUser.nickname = event.result.nickname;
                Constants.CurrentUser.top_photo = event.result.top_photo;
                Constants.CurrentUser.phone = event.result.phone;
                // The chained assignment gives the global token and the user object's token the
                // same value.
                Constants.CurrentUserToken = Constants.CurrentUser.user_token = event.result.user_token;

                //全局存储用户信息
                SharedPreferences.Editor editor = share.edit();//获取编辑器
                editor.putString("nickname", event.result.nickname);
                editor.putString("account", event.result.account);
                editor.putString("top_photo", event.result.top_photo);
                editor.putInt("user_token", event.result.user_token);
                editor.putString("phone", event.result.phone);
                editor.putString("email", event.result.email);
                editor.putString("address", event.result.address);
                // Only the MD5 digest that the log-in sends is kept, not the password itself.
                editor.putString("password", MD5.getMessageDigest(password.getBytes()));
                editor.putString("device_mac_address", Constants.mac_address_phone);
                editor.apply();
                //成功则加载路由列表
                LoaderRouterList.sendAsync(getActivity(), LoaderRouterList.getRequestParams());


                // The watchers fire only on edits, so after this a new login attempt is rejected
                // as incomplete until both inputs change again.
                account = null;
                password = null;
                break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9560":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9570":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

    /**
     * 路由列表结果处理，保存路由信息后跳转到主页
     */
    public void onEventMainThread(EventRouterList event) {
        switch (event.resultcode) {
            case "9200":
                Intent intent = new Intent(getActivity(), ActivityMain.class);
                // A null list clears the global routers and the current router. A non-empty list
                // replaces them. An empty, non-null list changes neither. In all three cases
                // ActivityMain is still opened.
                if(event.result.routerList!=null) {
                    if (event.result.routerList.size() > 0) {
                        Constants.routers = event.result.routerList;
                        // A saved current-router file takes precedence; otherwise the first router
                        // in the reply becomes current, so with three routers and no file, index 0
                        // is chosen.
                        if (FileUtils.isFileExist(AppConfig.CurrentRouterTxt)) {
                            Constants.CurrentRouter = CustomUtil.getInstance().getCurrentRouter();
                        } else {
                            Constants.CurrentRouter = event.result.routerList.get(0);

                        }
                        // Both are saved only when the reply listed at least one router.
                        CustomUtil.getInstance().saveCurrentRouter();
                        CustomUtil.getInstance().saveHomeList();
                    }
                }else{
                    Constants.routers.clear();
                    Constants.CurrentRouter = null;
                }
                startActivity(intent);
                AnimationUtil.finishActivityAnimationFadeInFadeOut(getActivity());
                break;
            case "9400":
                Intent intent2 = new Intent(getActivity(), ActivityMain.class);
                // The "9400" reply still opens ActivityMain, with routerSize set to 0 in the
                // extras.
                intent2.putExtra("routerSize", 0);
                startActivity(intent2);
                AnimationUtil.finishActivityAnimationFadeInFadeOut(getActivity());
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

}
