/*
 * Drives the account form used both for registration and for the forgotten-password screen, chosen
 * by the "mode" argument. It collects the account and the password twice, checks them and the
 * service-agreement box, then sends LoaderRegister. The fragment is a cached singleton registered
 * on the default EventBus: the EventRegister reply stores the user in Constants and the "userInfo"
 * preferences and fires LoaderRouterList, and the EventRouterList reply picks the current router
 * and opens ActivityMain. TextWatchers keep trimmed copies of each field, which the checks and the
 * request read.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivoza.ClearEditText;
import com.brivoza.MyProgressDialogUtil;
import com.brivoza.app.AppConfig;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventRegister;
import com.brivoza.app.Events.EventRouterList;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.loaders.LoaderRegister;
import com.brivoza.app.loaders.LoaderRouterList;
import com.brivoza.app.utils.AnimationUtil;
import com.brivoza.app.utils.CustomUtil;
import com.brivoza.app.utils.FileUtils;
import com.brivoza.app.utils.MD5;
import com.brivoza.app.utils.VerifyUtil;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

public class FragmentRegisterWind extends Fragment implements View.OnClickListener {
    /**
     * Cached instance; onDestroy sets it back to null so the next getInstance builds a fresh
     * fragment.
     */
    public static FragmentRegisterWind mInstance;
    private ClearEditText cetAccount;
    private ClearEditText cetPassword;
    private ClearEditText cetPasswordVerify;
    VerifyUtil verifyUtil = new VerifyUtil();
    private MyProgressDialogUtil mProgressUtil;
    /**
     * Trimmed field text kept up to date by the TextWatchers; each of these stays null until its
     * field has been edited.
     */
    private String Account;
    private String mUserName;
    private String mPassword;
    private String mPasswordVerify;
    /**
     * Either Constants.MODE_FRAGMENT_REGISTER or MODE_FRAGMENT_FORGET_PW; it decides the button
     * label and whether the agreement row is shown.
     */
    int mode;
    SharedPreferences share;
    Handler handler;
    private BroadcastReceiver smsReceiver;

    public static FragmentRegisterWind getInstance() {
        if (mInstance == null) {
            mInstance = new FragmentRegisterWind();
        }
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both reads share one try: when no arguments were set, getArguments() is null, share is
        // already assigned, and only mode falls back to register mode.
        try {
            share = getActivity().getSharedPreferences("userInfo", getActivity().MODE_APPEND);
            mode = getArguments().getInt("mode");

        } catch (NullPointerException e) {
            mode = Constants.MODE_FRAGMENT_REGISTER;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.register_wind, container, false);
        mProgressUtil = new MyProgressDialogUtil(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cetAccount = (ClearEditText) view.findViewById(R.id.cet_account);
        cetPassword = (ClearEditText) view.findViewById(R.id.cet_password);
        cetPasswordVerify = (ClearEditText) view.findViewById(R.id.cet_password_verify);

        Button btnRegister = (Button) view.findViewById(R.id.btn_fragment_register);
        btnRegister.setOnClickListener(this);
        LinearLayout LLProtocol = (LinearLayout) view.findViewById(R.id.LL_protocol);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.ll_register);
        // Looked up in the activity's view tree rather than this fragment's root, so the protocol
        // link must exist in the hosting layout.
        TextView tvProtocol = (TextView) getActivity().findViewById(R.id.tv_protocol);

        tvProtocol.setOnClickListener(this);
        // Register mode sets the button label and shows the agreement row; forget-password mode
        // only changes the label and leaves the row at its layout visibility.
        if (mode == Constants.MODE_FRAGMENT_REGISTER) {
            btnRegister.setText("注册");
            LLProtocol.setVisibility(View.VISIBLE);
        } else if (mode == Constants.MODE_FRAGMENT_FORGET_PW) {
            btnRegister.setText("修改密码");
        }
        cetAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading and trailing spaces never reach the request or the password
                // comparison.
                Account = s.toString().trim();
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
                mPassword = s.toString().trim();
            }
        });
        cetPasswordVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPasswordVerify = s.toString().trim();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the cache here lets getInstance replace a destroyed fragment, and unregistering
        // stops event delivery to it.
        mInstance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private CheckBox getCbProtocol() {
        // Looked up from the fragment's own view on each call, so it only works after onCreateView
        // has returned a view.
        return (CheckBox) getView().findViewById(R.id.cb_protocol);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_protocol) {
            // Swaps login_container to the agreement text; commitAllowingStateLoss does not throw
            // if the activity state was already saved, at the cost that this change may be dropped
            // on restore.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.replace(R.id.login_container, FragmentProtocol.getInstance()).commitAllowingStateLoss();
        } else if (view.getId() == R.id.btn_fragment_register) {
            checkLoginBtnIsEnable();
        }
    }


    public void checkLoginBtnIsEnable() {
        // Each check runs only if the previous isEmptyET call returned true, in the order account,
        // password, confirmation; the string argument labels the field. The passwords are compared
        // as trimmed copies, so "abc" and "abc " count as equal. In either mode the agreement box
        // must be ticked before the progress dialog opens and LoaderRegister is sent with the
        // account and password.
        if (verifyUtil.isEmptyET(getActivity(), cetAccount, "账户")) {
            if (verifyUtil.isEmptyET(getActivity(), cetPassword, "密码")) {
                if (verifyUtil.isEmptyET(getActivity(), cetPasswordVerify, "确认密码")) {
                    if (mPassword.equals(mPasswordVerify)) {
                        if (getCbProtocol().isChecked()) {
                            mProgressUtil.showProgressDialog();
                            LoaderRegister.sendAsync(getActivity(), LoaderRegister.getRequestParams(Account, mPassword));
                        } else {
                            SuperToastUtil.ToastShow(getActivity(), "您还没有确认同意服务协议哦！");
                        }
                    } else {
                        SuperToastUtil.ToastShow(getActivity(), "两次密码输入不一致，请重新输入！");
                    }
                }
            }
        }
    }

    public void onEventMainThread(EventRegister event) {
        // Dismissed first so the progress dialog closes whatever code arrives.
        mProgressUtil.dismissProgressDialog();
        switch (event.resultcode) {
            case "9580":
                SuperToastUtil.ToastShow(getActivity(), "该账号已注册，请改用其他账号注册!");
                break;
            // Copies the user into Constants, where both CurrentUserToken and
            // CurrentUser.user_token take the id field, while the preferences' user_token key
            // stores user_token; the password is kept only as an MD5 digest. The router-list
            // request then continues the flow in the EventRouterList handler.
            case "9200":
                SuperToastUtil.ToastShow(getActivity(), "注册成功！");
                Constants.CurrentUser.nickname = event.result.user.nickname;
                Constants.CurrentUser.top_photo = event.result.user.top_photo;
                Constants.CurrentUser.phone = event.result.user.phone;
                Constants.CurrentUserToken = Constants.CurrentUser.user_token = event.result.user.id;
                SharedPreferences.Editor editor = share.edit();
                editor.putString("nickname", event.result.user.nickname);
                editor.putString("account", event.result.user.account);
                editor.putString("top_photo", event.result.user.top_photo);
                editor.putInt("user_token", event.result.user.user_token);
                editor.putString("phone", event.result.user.phone);
                editor.putString("email", event.result.user.email);
                editor.putString("address", event.result.user.address);
                editor.putString("password", MD5.getMessageDigest(mPassword.getBytes()));
                editor.putString("device_mac_address", Constants.mac_address_phone);
                editor.apply();
                LoaderRouterList.sendAsync(getActivity(), LoaderRouterList.getRequestParams());
                break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9560":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            // 9570 shares the fixed already-registered message with 9580, while 9400, 9560 and
            // 9540 show the server's own msg.
            case "9570":
                SuperToastUtil.ToastShow(getActivity(), "该账号已注册，请改用其他账号注册!");
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;

        }
    }

    public void onEventMainThread(EventRouterList event) {
        switch (event.resultcode) {
            case "9200":
                Intent intent = new Intent(getActivity(), ActivityMain.class);
                // With a non-empty list, the current router is the one saved in CurrentRouterTxt
                // when that file exists, otherwise the first router; both that choice and the home
                // list are then saved. A null or empty list skips this block but still opens
                // ActivityMain.
                if (event.result.routerList != null && event.result.routerList.size() > 0) {
                    Constants.routers = event.result.routerList;
                    if (FileUtils.isFileExist(AppConfig.CurrentRouterTxt)) {
                        Constants.CurrentRouter = CustomUtil.getInstance().getCurrentRouter();
                    } else {
                        Constants.CurrentRouter = event.result.routerList.get(0);
                    }
                    CustomUtil.getInstance().saveCurrentRouter();
                    CustomUtil.getInstance().saveHomeList();
                }
                startActivity(intent);
                AnimationUtil.finishActivityAnimationFadeInFadeOut(getActivity());
                break;
            case "9400":
                // 9400 opens ActivityMain with routerSize 0 instead of storing any routers.
                intent = new Intent(getActivity(), ActivityMain.class);
                intent.putExtra("routerSize", 0);
                startActivity(intent);
                AnimationUtil.finishActivityAnimationFadeInFadeOut(getActivity());
                break;
            case "404":
                // 404 and 9540 only show a toast and leave the user on this screen.
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;

        }
    }


}
