/*
 * Prefills the SSID box from the phone's current connection, copies both boxes into static fields
 * on Next and passes its own "mode" argument on unchanged; back closes the whole hosting activity.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.wifi.WifiAdmin;

/**
 * Asks for the home Wi-Fi that the unit is to join: the SSID (filled with the phone's current
 * Wi-Fi) and its password. Next keeps them in Constants.SSID / PWD and moves on to
 * FragmentDeviceConfig with the same "mode" argument.
 */
public class FragmentWifiEdit extends Fragment implements View.OnClickListener {

    private EditText etSsid;
    private EditText etPwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wifi_edit, container, false);
        ((TextView) v.findViewById(R.id.tv_title)).setText("输入WIFI密码");
        etSsid = (EditText) v.findViewById(R.id.et_ssid);
        etPwd = (EditText) v.findViewById(R.id.et_pasd);
        // WifiAdmin strips the quotes; the user may still overwrite the name before Next.
        etSsid.setText(new WifiAdmin(getActivity()).getSSID());
        v.findViewById(R.id.tv_back).setOnClickListener(this);
        v.findViewById(R.id.btn_next).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Finishes the hosting activity instead of stepping back a fragment.
                getActivity().finish();
                break;
            case R.id.btn_next:
                Constants.SSID = etSsid.getText().toString().trim();
                // trim() also drops spaces at either end of the password, so a password that
                // starts or ends with a space is stored without them.
                Constants.PWD = etPwd.getText().toString().trim();
                FragmentDeviceConfig fragmentDeviceConfig = new FragmentDeviceConfig();
                Bundle args = new Bundle();
                // Needs arguments set by whoever opened this fragment; with none, getArguments()
                // returns null and this throws.
                args.putString("mode", getArguments().getString("mode"));
                fragmentDeviceConfig.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.login_container, fragmentDeviceConfig).commit();
                break;
        }
    }
}
