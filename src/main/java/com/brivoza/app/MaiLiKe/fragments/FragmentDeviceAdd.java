/*
 * Entry screen for adding a device, with two routes: typing an SN in FragmentAddSn, or scanning a
 * code with CaptureActivity. Scan results reach this fragment as EventScanResult over EventBus. On
 * creation, WifiAdmin checks for a Wi-Fi connection; if there is none, a dialog that cannot be
 * dismissed by cancelling offers the system Wi-Fi settings. A parsed scan stores the "mac_addres"
 * value in Constants.mac_address_purifier, then opens FragmentWifiEdit in "scan" mode. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventScanResult;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.wifi.WifiAdmin;
import com.brivoza.app.utils.AnimationUtil;
import com.zbar.lib.CaptureActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDeviceAdd extends Fragment {

    @BindView(R.id.backArrow)
    ImageButton backArrow;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add_2)
    TextView tvAdd2;
    @BindView(R.id.tv_add_3)
    TextView tvAdd3;
    WifiAdmin wifiAdmin;

    /**
     * Instance handed out by getInstance; the navigation in this class builds its fragments with
     * new instead.
     */
    public static FragmentDeviceAdd mInstance;

    public static FragmentDeviceAdd getInstance() {

        if (mInstance == null) {
            mInstance = new FragmentDeviceAdd();
        }
        return mInstance;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Connectivity is checked once, at creation; reconnecting later does not show or hide the
        // dialog again.
        wifiAdmin=new WifiAdmin(getActivity());
        if (!wifiAdmin.IsWifiConnected()) {
            AlertDialog.Builder da = new AlertDialog.Builder(getActivity());
            da.setTitle("提示：");
            da.setMessage("配置设备联网需要连接您的WIFI，请配置!");
            // With cancelable off, back or a tap outside does not close the dialog; the user must
            // press one of its two buttons.
            da.setCancelable(false);
            da.setNeutralButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(
                                    Settings.ACTION_WIFI_SETTINGS);
                            // Opens the system Wi-Fi settings with request code 0.
                            startActivityForResult(intent, 0);
                        }
                    });
            da.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This button only closes the dialog; the screen stays usable without
                            // Wi-Fi.
                            dialog.dismiss();

                        }
                    });
            da.show();

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_easy_first, container, false);
        ButterKnife.bind(this, v);
        tvTitle.setText("添加设备");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_back, R.id.backArrow, R.id.tv_add_2, R.id.tv_add_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.backArrow:
                getActivity().finish();
                break;
            case R.id.tv_add_2:
                // A new FragmentAddSn, not the one from its getInstance, replaces this fragment in
                // login_container.
                getFragmentManager().beginTransaction().replace(R.id.login_container, new FragmentAddSn()).commit();
                break;
            case R.id.tv_add_3:
                // The scanner is started with startActivity, so no result comes back through this
                // call; this fragment reacts to scans only in onEventMainThread(EventScanResult).
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                // The fade transition is applied right after the launch so it covers the switch to
                // the scanner.
                AnimationUtil.ActivityAnimationFadeInFadeOut(getActivity());
                break;

        }
    }

    public void onEventMainThread(EventScanResult event) {
        try {
            // event.result must be a JSON object text. For example, {"mac_addres":"abc"} stores
            // "abc". A missing key or non-JSON text throws JSONException, which skips the
            // navigation below.
            JSONObject jsonObject=new JSONObject(event.result);
            Constants.mac_address_purifier=jsonObject.getString("mac_addres");
            FragmentWifiEdit fragmentWifiEdit = new FragmentWifiEdit();
            Bundle args = new Bundle();
            args.putString("mode","scan");
            fragmentWifiEdit.setArguments(args);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, for example while returning from the scanner, where commit would
            // throw IllegalStateException.
            getFragmentManager().beginTransaction().replace(R.id.login_container, fragmentWifiEdit).commitAllowingStateLoss();
        } catch (JSONException e) {

            // On a parse failure only the stack trace is printed, and the user stays on this
            // screen.
            e.printStackTrace();
        }

    }
}
