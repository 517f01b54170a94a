/*
 * Collects the old password and the new one twice, checks them locally, then runs the two-step
 * server exchange through two EventBus handlers. Two things are shared across the steps. One is
 * the progress dialog, shown on the click and closed by whichever response ends the exchange. The
 * other is the userInfo SharedPreferences. When verification succeeds, the new password is read
 * from its field again rather than captured at the click. The fragment listens to EventBus only
 * between onCreateView and onDestroyView.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.CustomProgressDialog;
import com.brivoza.app.Events.EventChangePw;
import com.brivoza.app.Events.EventVerificationPw;
import com.brivoza.app.MaiLiKe.Activities.ActivityLogin;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.loaders.LoaderChangePw;
import com.brivoza.app.loaders.LoaderVerificationPw;
import com.brivoza.app.utils.ToastExtra;

import de.greenrobot.event.EventBus;

/**
 * Changes the password in two requests. The old password is verified first, and only on "9200" is
 * the new one sent. Success clears userInfo and returns to the login screen.
 */
public class FragmentChangePW extends Fragment {
    @BindView(R.id.et_fragment_password)
    EditText etFragmentPassword;
    @BindView(R.id.et_fragment_change_password)
    EditText etFragmentChangePassword;
    @BindView(R.id.et_fragment_renew_password)
    EditText etFragmentRenewPassword;
    @BindView(R.id.userPassword2)
    RelativeLayout userPassword2;
    @BindView(R.id.btn_fragment_change)
    Button btnFragmentChange;
    @BindView(R.id.backArrow)
    ImageButton backArrow;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Instance handed out by getInstance, created on first call.
     */
    public static FragmentChangePW mInstance;
    private CustomProgressDialog progressDialog;
    /**
     * userInfo store, opened in onCreate and used here only to clear it after a successful change.
     */
    SharedPreferences share;

    public static FragmentChangePW getInstance() {

        if (mInstance == null) {
            mInstance = new FragmentChangePW();
        }
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment and reused for every attempt; it needs the activity, so it is
        // built in onCreate rather than at field initialisation, when the fragment is not yet
        // attached.
        progressDialog = CustomProgressDialog.createDialog(getActivity());
        share = getActivity().getSharedPreferences("userInfo",
                Context.MODE_APPEND);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_change_password,
                container, false);
        ButterKnife.bind(this, rootView);
        // Registration follows the view: it is undone in onDestroyView, so a response that arrives
        // after the view is gone is not delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvTitle.setText("修改密码");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_back, R.id.backArrow, R.id.btn_fragment_change})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.backArrow:
                getActivity().finish();
                break;
            case R.id.btn_fragment_change:
                // Emptiness and the comparison below use trimmed text, so whitespace-only input
                // counts as empty and "abc " and "abc" count as equal.
                if (!TextUtils.isEmpty(etFragmentPassword.getText().toString().trim())
                        && !TextUtils.isEmpty(etFragmentChangePassword.getText().toString().trim())
                        && !TextUtils.isEmpty(etFragmentRenewPassword.getText().toString().trim())) {
                    //判断两次新密码是否一致
                    if (!etFragmentChangePassword.getText().toString().trim()
                            .equals(etFragmentRenewPassword.getText().toString().trim())) {
                        ToastExtra.showQuick(getActivity(), "两次输入的新密码不一致！");
                        // On a mismatch, break leaves the switch before the dialog is shown or any
                        // request is sent.
                        break;
                    }
                    progressDialog.setMessage("正在加载中");
                    // The dialog stays open across both requests: the verification handler leaves
                    // it up on "9200", and the change handler closes it.
                    progressDialog.show();
                    // Only the old password goes in this first request.
                    LoaderVerificationPw.sendAsync(getActivity(), LoaderVerificationPw.getRequestParams(etFragmentPassword.getText().toString().trim()));
                } else {
                    ToastExtra.showQuick(getActivity(), "密码不能为空！");
                }
                break;
        }
    }

    public void onEventMainThread(EventVerificationPw event) {
        switch (event.resultcode) {
            case "9200":
                // Second step: the new password is read from its field at this moment, so an edit
                // made while verification was pending is what gets sent.
                LoaderChangePw.sendAsync(getActivity(), LoaderChangePw.getRequestParams(etFragmentChangePassword.getText().toString().trim()));
                break;
            case "9400":
                progressDialog.dismiss();
                // "9400" gets a fixed message; "9540" shows the server's msg and "404" the local
                // net_error text.
                ToastExtra.showSlow(getActivity(), "原密码验证错误，请重新输入！");
                break;
            case "9540":
                progressDialog.dismiss();
                ToastExtra.showSlow(getActivity(), event.result.msg);
                break;
            case "404":
                progressDialog.dismiss();
                ToastExtra.showSlow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(EventChangePw event) {
        // Dismissing before the switch means every result, including codes the switch ignores,
        // closes the dialog.
        progressDialog.dismiss();
        switch (event.resultcode) {
            case "9200":
                // Clears every key in userInfo, not only the password, then opens
                // ActivityLogin and finishes the current activity.
                SharedPreferences.Editor editor = share.edit();
                editor.clear().apply();
                startActivity(new Intent(getActivity(), ActivityLogin.class));
                getActivity().finish();
                ToastExtra.showSlow(getActivity(), event.result.msg);
                break;
            case "9400":
                ToastExtra.showSlow(getActivity(), event.result.msg);
                break;
            case "9540":
                ToastExtra.showSlow(getActivity(), event.result.msg);
                break;
            case "404":
                ToastExtra.showSlow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }
}
