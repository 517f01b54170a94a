/*
 * Runs the device Wi-Fi setup step. When a broadcast reports that the phone has joined the
 * module's access point, it builds a frame from the typed SSID and password with Tool and queues
 * it on SendMsgThread, which passes it to SearchSSID. Replies come back through the handler as
 * message what 1 and are decoded by decodeData. A reply shows an error toast, or on success
 * finishes the activity or swaps in FragmentChangeWifi. The worker threads and the EventBus
 * registration both last from onCreate to onDestroy, so onEventMainThread can receive
 * EventWifiState only during that span.
 */
package com.brivoza.app.MaiLiKe.autolink;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventWifiState;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.wifi.WifiAdmin;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

public class FragmentDevice extends Fragment {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static FragmentDevice mInstance;
    @BindView(R.id.et_ssid)
    EditText etSsid;
    @BindView(R.id.et_pasd)
    EditText etPwd;
    @BindView(R.id.btn_binding)
    Button btnBinding;
    @BindView(R.id.tv_state)
    TextView tvState;
    WifiAdmin wifiAdmin = null;

    private SendMsgThread smt;
    private SearchSSID searchSSID;

    /**
     * Chooses what a successful 0x82 reply does: true finishes the host activity, false replaces
     * this fragment with FragmentChangeWifi. It starts false and is only read in the shown code.
     */
    boolean Config = false;

    public static FragmentDevice getInstance() {
        if (mInstance == null) {
            mInstance = new FragmentDevice();
        }
        return FragmentDevice.mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only when the phone joins the access point, to read its BSSID.
        wifiAdmin = new WifiAdmin(getActivity());
        EventBus.getDefault().register(this);
        // SearchSSID gets the handler, which is a field built at construction, so it is non-null
        // here; replies are posted to it and handled on the main thread.
        searchSSID = new SearchSSID(handler);
        searchSSID.start();
        // Created after searchSSID because each queued frame is handed to that object.
        smt = new SendMsgThread(searchSSID);
        smt.start();
    }

    @Override
    public void onDestroy() {
        // The flag alone cannot stop a thread blocked in wait(). The interrupt wakes it, run
        // catches the InterruptedException, rechecks send and leaves its loop.
        smt.setSend(false);
        smt.interrupt();
        searchSSID.close();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_config_device, container, false);
        ButterKnife.bind(this, v);
        // Prefills both fields from Constants so the user can usually just confirm.
        etSsid.setText(Constants.SSID);
        etPwd.setText(Constants.PWD);

        return v;
    }

    @OnClick({R.id.btn_binding})
    void onViewClick(View v) {
        switch (v.getId()) {
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 carries a reply, with the raw bytes in obj; other codes are ignored.
            switch (msg.what) {
                case 1:
                    byte[] backBytes = (byte[]) msg.obj;
                    Tool.bytesToHexString(backBytes);
                    decodeData(backBytes);
                    break;

                default:
                    break;
            }
        }
    };

    private void decodeData(byte[] data) {
        // Only frames whose first byte is 0xFF are examined. Such a frame needs at least four
        // bytes, because index 3 selects the reply type and only 0x82 is handled.
        int head = data[0] & 0xFF;
        if (head == 0xFF) {
            int identifier = data[3] & 0xFF;
            switch (identifier) {
                case 0x82:
                    int[] code = Tool.decode_82_data(data);
                    // Checked in order: code[0] == 0 shows the no-SSID toast, then code[1] == 0
                    // shows the password-length toast. Only {1,1} counts as success. For example
                    // {1,0} reaches the second branch, and {2,1} matches nothing and shows no
                    // toast.
                    if (code[0] == 0) {
                        SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.no_ssid));
                    } else if (code[1] == 0) {
                        SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.error_pasd_length));
                    } else if (code[0] == 1 && code[1] == 1) {
                        SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.confing_end));
                        if(Config)getActivity().finish();
                        else
                        {
                            FragmentChangeWifi fragment = FragmentChangeWifi.getInstance();
                            Bundle bundle = new Bundle();
                            // FragmentChangeWifi receives the argument "wifi" = 1.
                            // commitAllowingStateLoss lets the replace go through even when the
                            // activity has already saved its state.
                            bundle.putInt("wifi",1);
                            fragment.setArguments(bundle);
                            getFragmentManager().beginTransaction().replace(R.id.device_container, fragment).commitAllowingStateLoss();
                        }
                    }
                    break;
            }
        }
    }

    public void onEventMainThread(EventWifiState stateE) {
        // EventBus delivers this on the main thread; events with state false are ignored.
        if(stateE.state)
        {
            tvState.setText("成功连接WIFI:"+stateE.ssid);
            // The module's access point: its BSSID is sent later as the device MAC in the binding
            // request from FragmentDeviceBinding.
            Constants.mac_address_purifier = wifiAdmin.getBSSID();
            String ssid = etSsid.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            // Both fields are trimmed first, so whitespace-only input counts as empty and nothing
            // is queued.
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {
                byte[] data = Tool.generate_02_data(ssid, pwd, 0);
                smt.putMsg(data);
            } else {
                SuperToastUtil.ToastShow(getActivity(), "wifi账号和密码不能为空！");
            }
        }
    }
}
