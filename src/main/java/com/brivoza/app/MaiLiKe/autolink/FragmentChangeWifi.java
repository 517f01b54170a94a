package com.brivoza.app.MaiLiKe.autolink;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;

/**
 * Shown once the USR-C232 module has taken the Wi-Fi credentials: the phone must go back to the
 * home Wi-Fi (one button opens the system Wi-Fi settings) before the unit is bound. Next opens
 * FragmentDeviceBinding.
 */
public class FragmentChangeWifi extends Fragment implements View.OnClickListener {

    public static FragmentChangeWifi mInstance;

    public static FragmentChangeWifi getInstance() {
        if (mInstance == null) {
            mInstance = new FragmentChangeWifi();
        }
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_wifi, container, false);
        ((TextView) v.findViewById(R.id.tv_change_wifi)).setText("设备已收到WIFI信息，请将手机连回家庭WIFI");
        v.findViewById(R.id.btn_wifi_settings).setOnClickListener(this);
        v.findViewById(R.id.btn_next).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wifi_settings:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btn_next:
                getFragmentManager().beginTransaction()
                        .replace(R.id.device_container, FragmentDeviceBinding.getInstance()).commit();
                break;
        }
    }
}
