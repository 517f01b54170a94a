/*
 * Runs a Wi-Fi provisioning session for a purifier. A SmartConfig object transmits the SSID and
 * password held in Constants, while the fragment listens for the device's UDP reply on a saved
 * port and runs mDNS discovery. A 30-second countdown bounds the whole session. A press on start
 * checks the network and inputs, then startSmartConfig builds the transmitter and scanForDevices
 * starts the timer, the UDP receiver and discovery. The first reply with a new MAC lists the
 * device, replaces this fragment with FragmentDeviceBind carrying the same mode, and calls
 * stopConfig. The start button's label doubles as session state.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.supertextviewlibrary.SuperTextView;
import com.alorma.timeline.TimelineView;
import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.EventFlow;
import com.brivoza.app.model.DeviceWifi;
import com.brivoza.app.utils.AnimationUtil;
import com.integrity_project.smartconfiglib.SmartConfig;
import com.integrity_project.smartconfiglib.SmartConfigListener;
import com.valletor.tismartconfig.AndroidSharedPreferences;
import com.valletor.tismartconfig.ResultDialog;
import com.valletor.tismartconfig.UdpReceive;
import com.valletor.tismartconfig.utils.MDnsCallbackInterface;
import com.valletor.tismartconfig.utils.MDnsHelper;
import com.valletor.tismartconfig.utils.NetworkUtil;
import com.zbar.lib.CaptureActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FragmentDeviceConfig extends Fragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_timer)
    TextView tvCountDown;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.rl_main)
    LinearLayout rlMain;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.list_device)
    ListView listDevice;
    String mode;
    private UdpReceive udpReceive;
    //局域网端口默认值及其保存键名
    private final int RECEIVE_UDP_PORT = 49001;
    private final String RECEIVE_UDP_PORT_KEY = "RECEIVE_UDP_PORT";
    //保存的局域网端口
    private int receive_udp_port;
    /**
     * Cleared at each start. The UDP listener handles a reply only when the reply's MAC is not a
     * substring of this value.
     */
    private String contentTotal = "";
    private int deviceCount;
    List<String> stringList = Arrays.asList(
            "1:净化器待机状态",
            "2:长按复位按键2秒以上(听到 叮 叮)",
            "3:点击配置按钮"
    );

    MDnsCallbackInterface mDnsCallback;
    MDnsHelper mDnsHelper;
    SmartConfig smartConfig;
    SmartConfigListener smartConfigListener;
    /**
     * One-byte payload handed to SmartConfig, set to 3 at every start.
     */
    byte[] freeData;
    private ResultDialog resultdialog;
    ArrayList<EventFlow> items = new ArrayList<>();

    /**
     * Created in onCreateView with 30000 ms in total and a 1000 ms tick. The click handlers,
     * cancel and stopConfig all assume it exists.
     */
    private MyTimerCount mtc;
    CommonAdapter commonAdapter;
    /**
     * Backing list for commonAdapter. It is cleared at each start and filled by UDP replies. Each
     * change is followed by notifyDataSetChanged.
     */
    List<DeviceWifi> dList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化SharedPreference
        AndroidSharedPreferences.init(getActivity());
        mode = getArguments().getString("mode");
        // Falls back to 49001 when nothing is stored under the key.
        receive_udp_port = AndroidSharedPreferences.getInt(RECEIVE_UDP_PORT_KEY, RECEIVE_UDP_PORT);
        // The second EventFlow argument is later passed to TimelineView.setTimelineType for each
        // step row.
        items.add(new EventFlow(stringList.get(0), 0));
        items.add(new EventFlow(stringList.get(1), 1));
        items.add(new EventFlow(stringList.get(2), 3));
        resultdialog = new ResultDialog(getActivity(), R.style.dialog_down_windows_style);
        // Paired with the unregister in onDestroy, so each fragment instance registers exactly
        // once.
        getActivity().registerReceiver(configStopedReceiver, new IntentFilter("com.valletor.tismartconfig.stoped"));

        // Needs getActivity(), which is available by onCreate.
        initMDns();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_device_config, container, false);
        ButterKnife.bind(this, v);
        mtc = new MyTimerCount(30000, 1000, tvCountDown, btnStart);
        initView();
        return v;

    }

    void initView() {
        tvTitle.setText("配置WIFI");
        // The adapter keeps a reference to dList, so later clear and add calls show up after
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<DeviceWifi>(getActivity(), R.layout.supertext_style1, dList) {
            @Override
            protected void convert(ViewHolder viewHolder, DeviceWifi item, int position) {
                SuperTextView stv = viewHolder.getView(R.id.stv_1);
                stv.setLeftBottomString("设备MAC:" + item.mac);
                stv.setLeftTopString("设备IP:" + item.ip);
            }
        };
        listDevice.setAdapter(commonAdapter);
        listView.setAdapter(new CommonAdapter<EventFlow>(getActivity(), R.layout.item_flow, items) {
            @Override
            protected void convert(ViewHolder viewHolder, EventFlow item, int position) {
                viewHolder.setText(R.id.tv_flow, item.name);
                TimelineView timelineView = viewHolder.getView(R.id.timeline);
                timelineView.setTimelineType(item.type);
                timelineView.setTimelineAlignment(item.alignment);

            }
        });
    }

    public void initMDns() {

        mDnsCallback = new MDnsCallbackInterface() {
            @Override
            public void onDeviceResolved(final JSONObject deviceJSON) {
            }
        };
        // Init mDNS
        mDnsHelper = new MDnsHelper();
        mDnsHelper.init(getActivity(), mDnsCallback);
    }

    /**
     * 开始一键配置
     */
    public void startSmartConfig() {

        // First, clear whatever was in the device list
        dList.clear();

        // Refresh the view
        commonAdapter.notifyDataSetChanged();

        // This fetches the phone's *gateway* IP, which isn't the same as the phone's IP
        String gateway = NetworkUtil.getGateway(getActivity());

        byte[] password = null;//password == null -> no encryption

        freeData = new byte[1];
        freeData[0] = (byte) 3;

        // Reset so that, if construction fails below, the previous session's object is not left in
        // place.
        smartConfig = null;

        // Specify the listener that will report the status, success and fail events to us
        smartConfigListener = new SmartConfigListener() {
            @Override
            public void onSmartConfigEvent(SmtCfgEvent event, Exception e) {


                System.out.println("onSmartConfigEvent----------->" + event.name() + " toString:" + event.toString());

            }
        };

        // Exceptions from construction, transmission or the scan setup are printed and swallowed.
        // If one occurs before scanForDevices, the countdown never starts and the button keeps its
        // cancel label.
        try {
            // Creating our smartConfig object
            smartConfig = new SmartConfig(this.
                    smartConfigListener, freeData, Constants.PWD, password, gateway, Constants.SSID, (byte) 0, "");


            // Now we should transmit the settings
            smartConfig.transmitSettings();

            // Erase old list content
            contentTotal = "";

            deviceCount = 0;
            // Also scan for devices (client mode)
            scanForDevices();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * scan the network for available devices
     */
    private void scanForDevices() {
        // Started first so that the 30-second limit covers the whole scan. When it runs out,
        // onFinish calls stopConfig.
        mtc.start();
        udpReceive = new UdpReceive(new Handler(Looper.getMainLooper()), receive_udp_port);
        udpReceive.setConfigSuccessListener(new UdpReceive.ConfigSuccessListener() {
            @Override
            public void onConfigSuccess(String[] msgs) {
                // A reply must have at least three entries: index 1 is read as the IP and index 2
                // as the MAC.
                if (!contentTotal.contains(msgs[2])) {
                    DeviceWifi device = new DeviceWifi();
                    device.ip = "" + msgs[1];
                    device.mac = "" + msgs[2];
                    if (!dList.contains(device)) {
                        dList.add(device);
                    }
                    commonAdapter.notifyDataSetChanged();
                    btnStart.setText(getString(R.string.success_config));
                    FragmentDeviceBind fragmentDeviceBind = new FragmentDeviceBind();
                    Bundle bundle = new Bundle();
                    bundle.putString("mode", mode);
                    fragmentDeviceBind.setArguments(bundle);
                    // Swaps this fragment out inside R.id.login_container, so the host activity
                    // must provide that container. Forwarding mode lets the bind screen choose
                    // serial-number or MAC binding.
                    getFragmentManager().beginTransaction().replace(R.id.login_container,  fragmentDeviceBind).commit();
                    // stopConfig nulls udpReceive, so the check in onDestroy does not stop the
                    // session a second time when this fragment is destroyed by the replace.
                    stopConfig();
                }

            }
        });
        udpReceive.start();

        // New thread for MDNS (client mode)
        Thread mDnsThread = new Thread() {
            @Override
            public void run() {
                // Discovery runs off the UI thread, and stopConfig stops it from another thread.
                mDnsHelper.startDiscovery();
            }
        };
        mDnsThread.start();

    }

    /**
     * BroadcastReceiver--smartconfig会发出com.usr.tismartconfig.stoped广播，当smartconfig停止的时候
     */
    private BroadcastReceiver configStopedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Update the launch button, setting everything back to default
            btnStart.setText(R.string.start);
            btnStart.setEnabled(true);
        }
    };

    /**
     * stop smart config
     */

    private void stopConfig() {
        // The timer is cancelled first so its onFinish cannot fire later and call stopConfig
        // again.
        mtc.cancel();
        // Stays disabled until the stop broadcast re-enables it.
        btnStart.setEnabled(false);
        if (udpReceive != null) {
            udpReceive.stopReceive();
            // A null receiver marks that no session is running, which onDestroy relies on.
            udpReceive = null;
        }


        // stop transmitting and discovery off the UI thread
        Thread transmittingStopThread = new Thread() {
            @Override
            public void run() {
                try {

                    smartConfig.stopTransmitting();
                    mDnsHelper.stopDiscovery();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        transmittingStopThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(configStopedReceiver);
        // A run still going (the screen left mid-run) is stopped.
        if (udpReceive != null) {
            stopConfig();
        }
    }

    @OnClick({R.id.tv_back, R.id.btn_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_3:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                AnimationUtil.ActivityAnimationFadeInFadeOut(getActivity());
                break;
            case R.id.tv_back:
                mtc.cancel();
                getActivity().finish();
                break;
            case R.id.backArrow:
                mtc.cancel();
                getActivity().finish();
                break;
            case R.id.btn_start:
                // Provisioning is only attempted while the phone is on Wi-Fi. Otherwise a toast
                // asks the user to connect.
                if (NetworkUtil.getConnectionStatus(getActivity()) == NetworkUtil.WIFI) {
                    // Are we starting the smart config?
                    if (btnStart.getText().equals(getString(R.string.start))) {

                        if (Constants.SSID.isEmpty()) {
                            Toast.makeText(getActivity(), R.string.input_ssid, Toast.LENGTH_LONG).show();
                            return;
                        }

                        //  检查局域网口
                        if (receive_udp_port < 0 || receive_udp_port > 65535) {
                            Toast.makeText(getActivity(), R.string.input_port, Toast.LENGTH_LONG).show();
                            return;
                        }

                        //  检查wifi密码
                        if (Constants.PWD.isEmpty()) {
                            Toast.makeText(getActivity(), R.string.input_pasd, Toast.LENGTH_LONG).show();
                            return;
                        }

                        // 保存局域网端口
                        AndroidSharedPreferences.putInt(RECEIVE_UDP_PORT_KEY, receive_udp_port);
                        // Change the text on the button
                        btnStart.setText(getString(R.string.cancel));
                        // Let's start
                        startSmartConfig();
                    } else if (btnStart.getText().equals(getString(R.string.success_config))) {
                        cancel();
                        getActivity().finish();
                    } else {
                        // Otherwise, we are trying to stop it
                        cancel();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.please_connect_wifi, Toast.LENGTH_LONG).show();//请连接到WIFI
                }
                break;


        }
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called directly. onFinish clears the
     * countdown text, resets the label and runs stopConfig.
     */
    private void cancel() {
        // Update the text
        btnStart.setText(getString(R.string.start));
        //cancel the count down timer
        mtc.cancel();
        mtc.onFinish();
    }

    /**
     * 倒计时, 一秒走一步，走完了恢复原样.
     */
    private class MyTimerCount extends CountDownTimer {
        private TextView textView;
        private Button button;

        public MyTimerCount(long millisInFuture, long countDownInterval, TextView tv,
                            Button btn) {
            super(millisInFuture, countDownInterval);
            textView = tv;
            button = btn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 29980 ms shows as 29 seconds.
            int second = (int) (millisUntilFinished / 1000);
            String text = getString(R.string.text_count_down,second);
            textView.setText(text);

        }

        @Override
        public void onFinish() {
            textView.setText("");
            button.setText(R.string.start);
            // Ends the receiver, transmission and discovery when the 30 seconds pass without a
            // reply.
            stopConfig();
        }
    }
}
