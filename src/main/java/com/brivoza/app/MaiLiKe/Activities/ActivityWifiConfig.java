/*
 * Runs a Wi-Fi provisioning screen: the user enters a network name and password, and tapping start
 * sends them out with SmartConfig while a UDP listener and mDNS discovery look for the device that
 * joined. onCreate builds the views, the four-step instruction timeline, a 30-second countdown and
 * a receiver for a stop broadcast. onClick validates the input and calls startSmartConfig, which
 * begins transmitting; scanForDevices then starts the countdown, the UDP listener and discovery. A
 * success reply whose MAC is not yet in contentTotal, the countdown running out, or a cancel all
 * end in stopConfig, which tears down the listener, the transmission and discovery and closes the
 * screen. The button's label doubles as the state of the flow.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.supertextviewlibrary.SuperTextView;
import com.alorma.timeline.TimelineView;
import com.brivoza.ClearEditText;
import com.brivoza.app.Constants;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.EventFlow;
import com.brivoza.app.model.DeviceWifi;
import com.brivoza.app.utils.ToastUtil;
import com.integrity_project.smartconfiglib.SmartConfig;
import com.integrity_project.smartconfiglib.SmartConfigListener;
import com.valletor.tismartconfig.AndroidSharedPreferences;
import com.valletor.tismartconfig.ResultDialog;
import com.valletor.tismartconfig.UdpReceive;
import com.valletor.tismartconfig.utils.MDnsCallbackInterface;
import com.valletor.tismartconfig.utils.MDnsHelper;
import com.valletor.tismartconfig.utils.NetworkUtil;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 智能配置
 */
public class ActivityWifiConfig extends BaseActivity implements View.OnClickListener {
    /**
     * Default port for UDP success replies, used when no port has been saved under
     * RECEIVE_UDP_PORT_KEY.
     */
    private final int RECEIVE_UDP_PORT = 49001;

    /**
     * Key under which the reply port is kept in AndroidSharedPreferences; onCreate reads it, and
     * it is written back on each start that passes validation.
     */
    private final String RECEIVE_UDP_PORT_KEY = "RECEIVE_UDP_PORT";


    /**
     * Created in initMDns; discovery is started by scanForDevices on a worker thread and stopped
     * by stopConfig.
     */
    MDnsHelper mDnsHelper;
    /**
     * Only logs each resolved device; finding the device relies on the UDP reply, not on this
     * callback.
     */
    MDnsCallbackInterface mDnsCallback;

    private ResultDialog resultdialog;
    private ClearEditText etSSID;
    private ClearEditText etPasd;
    private TextView tvCountDown;
    private TextView tvTitle;
    private TextView tvBack;
    private Button btn;

    private String contentTotal = "";  //配置成功的总id

    /**
     * Loaded in onCreate; onClick refuses to start when it falls outside 0 to 65535.
     */
    private int receive_udp_port;
    private int deviceCount;

    /**
     * Instruction texts for the timeline list; onCreate wraps each one in an EventFlow.
     */
    List<String> stringList = Arrays.asList(
            "1:净化器待机状态",
            "2:输入家庭WIFI名称和密码",
            "3:长按复位按键2秒以上(听到 叮 叮)",
            "4:点击配置按钮"
    );

    ArrayList<EventFlow> items = new ArrayList<>();

    /**
     * Devices reported by UDP success replies, each with an IP and a MAC; cleared at the start of
     * every run.
     */
    List<DeviceWifi> dList = new ArrayList<>();


    ListView listView;
    ListView listDevice;
    CommonAdapter commonAdapter;

    /**
     * Thirty-second limit on a run; when it runs out, onFinish calls stopConfig.
     */
    private MyTimerCount mtc;

    /*smartConfig参数*/
    SmartConfig smartConfig;
    SmartConfigListener smartConfigListener;
    /**
     * The next three fields are set just before SmartConfig is built: freeData in
     * startSmartConfig, SSID and passwordKey in onClick.
     */
    byte[] freeData;
    String SSID;
    String passwordKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi);
       // Must come before the getInt call below, which reads from these preferences.
       AndroidSharedPreferences.init(this);

        // Must run before MyTimerCount is built, because the timer keeps the tvCountDown and btn
        // found here; built any earlier, it would hold nulls.
        initView();

        receive_udp_port = AndroidSharedPreferences.getInt(RECEIVE_UDP_PORT_KEY, RECEIVE_UDP_PORT);

        // The first step gets timeline type 0, the middle two get 1 and the last gets 3; the
        // adapter hands these straight to TimelineView.setTimelineType.
        items.add(new EventFlow(stringList.get(0), 0));
        items.add(new EventFlow(stringList.get(1), 1));
        items.add(new EventFlow(stringList.get(2), 1));
        items.add(new EventFlow(stringList.get(3), 3));

        resultdialog = new ResultDialog(this, R.style.dialog_down_windows_style);

        // 30 * 1000 = 30000 ms in total, with a tick every 1000 ms, so the label counts down from
        // about 30 by one each second.
        mtc = new MyTimerCount(30 * 1000, 1000, tvCountDown, btn);

        // When this broadcast arrives, the button is reset to the start label and enabled again;
        // onDestroy unregisters the receiver.
        registerReceiver(configStopedReceiver, new IntentFilter("com.valletor.tismartconfig.stoped"));

        initMDns();  //调用zeroconf方法。

    }

    void initView(){
        etSSID = (ClearEditText) this.findViewById(R.id.et_ssid);
        etPasd = (ClearEditText) this.findViewById(R.id.et_password);

        // Fields are prefilled from Constants, so a start can go through without typing.
        etSSID.setText(Constants.SSID);
        etPasd.setText(Constants.PWD);


        tvCountDown = (TextView) this.findViewById(R.id.tv_timer);

        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("配置WIFI");
        tvBack = (TextView) this.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn = (Button) this.findViewById(R.id.btn_start);
        listView = (ListView) this.findViewById(R.id.list);
        listDevice = (ListView) this.findViewById(R.id.list_device);
        // The adapter shows dList, so every change to dList must be followed by
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<DeviceWifi>(this, R.layout.supertext_style1, dList) {

            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, DeviceWifi item, int position) {
                SuperTextView stv = (SuperTextView) viewHolder.getView(R.id.stv_1);
                // Each device row shows its IP on the top line and its MAC on the bottom line.
                stv.setLeftBottomString("设备MAC:" + item.mac);
                stv.setLeftTopString("设备IP:" + item.ip);

            }
        };
        listDevice.setAdapter(commonAdapter);

        listView.setAdapter(new CommonAdapter<EventFlow>(this, R.layout.item_flow, items) {
            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, EventFlow item, int position) {

                viewHolder.setText(R.id.tv_flow, item.name);
                TimelineView timelineView = viewHolder.getView(R.id.timeline);
                timelineView.setTimelineType(item.type);
                timelineView.setTimelineAlignment(item.alignment);
            }
        });
    }
    public void initMDns() {
        // Callback for device resolved
        mDnsCallback = new MDnsCallbackInterface() {

            @Override
            public void onDeviceResolved(JSONObject deviceJSON) {
                System.out.println("MDnsCallbackInterface---------------->" + deviceJSON.toString());

            }
        };
        // Initialise MDnsHelper
        mDnsHelper = new MDnsHelper();
        mDnsHelper.init(this, mDnsCallback);
    }
    


    /*smartConfig 方法*/

    public void startSmartConfig() {
        // Results from an earlier run are dropped so the list begins empty.
        dList.clear();
        commonAdapter.notifyDataSetChanged();
        // The gateway of the current network is passed to SmartConfig together with the SSID.
        String gateway = NetworkUtil.getGateway(this);

        // The password byte array is left null; the key goes to SmartConfig as the passwordKey
        // string.
        byte[] password = null;
        // A single byte is passed as SmartConfig's free-data argument.
        freeData = new byte[1];
        freeData[0] = (byte) 0x03;

        smartConfig = null;
        // Only logs events; success is detected through UDP replies instead.
        smartConfigListener = new SmartConfigListener() {

            @Override
            public void onSmartConfigEvent(SmtCfgEvent event, Exception e) {

                System.out.println("onSmartConfigEvent----------->"
                        + event.name()
                        + " toString:" + event.toString()
                );

            }
        };

        try {
            // If the constructor or transmitSettings throws, the catch only prints the error:
            // scanForDevices is never reached, so no countdown, listener or discovery starts.
            smartConfig = new SmartConfig(smartConfigListener, freeData, passwordKey, password, gateway, SSID, (byte) 0, "");

            smartConfig.transmitSettings();
            // contentTotal and deviceCount are reset before listening, so nothing from the
            // previous run carries over.
            contentTotal = "";
            deviceCount = 0;
            scanForDevices();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void scanForDevices() {

        // The countdown starts first, so a run that gets no reply still ends after 30 s through
        // onFinish and stopConfig.
        mtc.start();
        // The handler is made on the main looper, which is the thread the callback's view and
        // adapter updates need.
        udpReceive = new UdpReceive(new Handler(Looper.getMainLooper()), receive_udp_port);
        udpReceive.setConfigSuccessListener(new UdpReceive.ConfigSuccessListener() {
            @Override
            public void onConfigSuccess(String[] msgs) {
                // msgs[1] holds the IP and msgs[2] the MAC. With contentTotal reset to empty, a
                // reply with any non-empty MAC passes this check.
                if (!contentTotal.contains(msgs[2])) {
                    DeviceWifi device = new DeviceWifi();
                    device.ip = ("" + msgs[1]);
                    device.mac = ("" + msgs[2]);
                    // A device equal to one already listed is not added twice, but the list is
                    // refreshed either way.
                    if (!dList.contains(device)) {
                        dList.add(device);
                    }
                    commonAdapter.notifyDataSetChanged();
                    btn.setText(getString(R.string.success_config));
                    ToastUtil.showCenter(ActivityWifiConfig.this,"配置成功！");
                    // The first accepted reply ends the run at once and closes the screen.
                    stopConfig();
                }
            }
        });
        udpReceive.start();

        // Discovery is started off the UI thread.
        new Thread() {
            @Override
            public void run() {
                mDnsHelper.startDiscovery();
            }
        }.start();

    }


    /*停止检测配置*/
    private void stopConfig() {
        // Stops the countdown too, so it cannot run this teardown a second time.
        mtc.cancel();
        // Disabled so no new start can be tapped while teardown runs; configStopedReceiver enables
        // it again.
        btn.setEnabled(false);


        // Clearing the reference lets onDestroy tell that this teardown has already run.
        if (udpReceive != null) {
            udpReceive.stopReceive();
            udpReceive = null;
        }

        // Stopping the transmission and the discovery runs on a worker thread; both exception
        // types are only printed.
        new Thread() {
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
        }.start();

        finish();
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    BroadcastReceiver configStopedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            btn.setText(R.string.start);
            btn.setEnabled(true);

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(configStopedReceiver);
        // A run still going (the screen left mid-run) is stopped.
        if (udpReceive != null) {
            stopConfig();
        }
    }

    /**
     * Non-null only while a run is listening: scanForDevices sets it and stopConfig clears it.
     */
    private UdpReceive udpReceive;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // A start needs a Wi-Fi connection; on any other connection type, only a toast is
                // shown.
                if (NetworkUtil.getConnectionStatus(this) != NetworkUtil.WIFI) {
                    Toast.makeText(this, R.string.please_connect_wifi, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The button text picks the action. The start label validates and begins a
                    // run, the success label cancels and closes, and any other label (the cancel
                    // label during a run) cancels.
                    if (btn.getText().equals(getString(R.string.start))) {
                        SSID = etSSID.getText().toString().trim();
                        if (SSID.isEmpty()) {
                            Toast.makeText(this, R.string.input_ssid, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Ports outside 0 to 65535 are refused before anything is saved or sent.
                        if (receive_udp_port < 0 || receive_udp_port > 65535) {
                            Toast.makeText(this, R.string.input_port, Toast.LENGTH_LONG).show();
                            return;
                        }


                        //最近一次的接收udp包的端口保持到SharedPreferences中
                        passwordKey = etPasd.getText().toString().trim();
                        if (passwordKey.isEmpty()) {
                            Toast.makeText(this, R.string.input_pasd, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The port is saved only after the SSID, port and password checks have all
                        // passed.
                        AndroidSharedPreferences.putInt(RECEIVE_UDP_PORT_KEY, receive_udp_port);

                        hideInput();
                        // Switching the label to cancel makes the next tap go to the cancel
                        // branch.
                        btn.setText(getString(R.string.cancel));

                        startSmartConfig();

                    } else if (btn.getText().equals(getString(R.string.success_config))) {
                        cancel();
                        finish();
                    } else {
                        cancel();
                    }


                }
                break;
        }
    }

    /**
     * Resets the label and stops the countdown, then calls onFinish directly so that a cancel goes
     * through the same teardown as a timeout, including stopConfig.
     */
    private void cancel() {
        btn.setText(getString(R.string.start));
        mtc.cancel();
        mtc.onFinish();
    }

    private class MyTimerCount extends CountDownTimer {

        private TextView tv;
        private Button btn;

        public MyTimerCount(long millisInFuture, long countDownInterval, TextView textView, Button button) {
            super(millisInFuture, countDownInterval);
            this.tv = textView;
            this.btn = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 12400 ms left shows as 12.
            int restSecond = (int) (millisUntilFinished / 1000);
            tv.setText(getString(R.string.text_count_down, restSecond));

        }

        @Override
        public void onFinish() {
            tv.setText("");
            btn.setText(R.string.start);
            stopConfig();
        }
    }
}
