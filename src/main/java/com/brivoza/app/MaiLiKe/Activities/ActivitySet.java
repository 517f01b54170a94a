/*
 * Shows and edits the device's timed power-on and power-off settings in a window stretched across
 * the bottom of the screen. onCreate fills the two time labels and two toggles from static fields
 * in ActivityMain. Tapping a time label opens a picker, and the chosen time is sent as an
 * hour*100+minute integer through TcpCommandSendBean. Each toggle sends an enable command but
 * shows no change until the device's reply arrives as an EventCommandSetBack. That reply updates
 * both the toggle and the matching ActivityMain flag. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.app.Events.EventCommandSetBack;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.MaiLiKe.wifi.Command.TcpCommandSendBean;
import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.github.johnpersano.supertoasts.SuperToastUtil;
import com.iwhys.library.widget.TimePickerDialog;
import com.zcw.togglebutton.ToggleButton;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class ActivitySet extends Activity {


    @BindView(R.id.tv_power_on)
    TextView tvPowerOn;
    @BindView(R.id.tv_power_off)
    TextView tvPowerOff;
    @BindView(R.id.tb_1)
    ToggleButton tb1;
    @BindView(R.id.tb_2)
    ToggleButton tb2;


    boolean TimerPowerOn = false;
    boolean TimerPowerOff = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);


        // Pads the decor view by 5 pixels on each side and sizes the window to full width and
        // content height, anchored to the bottom edge, so the screen appears as a panel along the
        // bottom of the display.
        Window win = getWindow();
        win.getDecorView().setPadding(5, 5, 5, 5);


        //获取WindowManager.LayoutParams对象
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);

        String StartHour;

        String StartMinute;

        String StopHour;
        String StopMinute;

        // START_TIME and STOP_TIME hold hour*100+minute, and each part is zero-padded to two
        // digits. For example, 905 gives 905/100 = 9 → "09" and 905%100 = 5 → "05", shown as
        // "09:05".
        if (ActivityMain.START_TIME / 100 < 10) {
            StartHour = "0" + ActivityMain.START_TIME / 100;
        } else {
            StartHour = "" + ActivityMain.START_TIME / 100;
        }
        if (ActivityMain.START_TIME % 100 < 10) {
            StartMinute = "0" + ActivityMain.START_TIME % 100;
        } else {
            StartMinute = "" + ActivityMain.START_TIME % 100;
        }
        if (ActivityMain.STOP_TIME / 100 < 10) {
            StopHour = "0" + ActivityMain.STOP_TIME / 100;
        } else {
            StopHour = "" + ActivityMain.STOP_TIME / 100;
        }
        if (ActivityMain.STOP_TIME % 100 < 10) {
            StopMinute = "0" + ActivityMain.STOP_TIME % 100;
        } else {
            StopMinute = "" + ActivityMain.STOP_TIME % 100;
        }

        tvPowerOn.setText(StartHour + ":" + StartMinute);
        tvPowerOff.setText(StopHour + ":" + StopMinute);

        // The toggles start from the enable flags cached in ActivityMain, which onEventMainThread
        // keeps in step with the device.
        if (ActivityMain.START_ENABLE) {
            tb1.setToggleOn();
        } else {
            tb1.setToggleOff();
        }

        if (ActivityMain.STOP_ENABLE) {
            tb2.setToggleOn();
        } else {
            tb2.setToggleOff();
        }

        // The toggle sends the requested enable state and then flips itself straight back. Its
        // visible state therefore changes only when the device's reply comes in through
        // onEventMainThread, as command 0x0E for this toggle.
        tb1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    //定时开机开
                    TcpCommandSendBean.commandTimingOn(1);
                    tb1.setToggleOff();

                } else {
                    //定时开机关
                    TcpCommandSendBean.commandTimingOn(0);
                    tb1.setToggleOn();
                }
            }
        });
        // Same send-then-revert pattern for the timed power-off enable, which is confirmed by
        // command 0x0F.
        tb2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    //定时关机开
                    TcpCommandSendBean.commandTimingOff(1);
                    tb2.setToggleOff();
                } else {
                    //定时关机关
                    TcpCommandSendBean.commandTimingOff(0);
                    tb2.setToggleOn();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the bus stops delivering replies to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @OnClick({R.id.tv_power_on, R.id.tv_power_off})
    public void onClick(View view) {
        // Pickers open only while TcpSocketService.getState() is true; otherwise a toast reports
        // that the remote server is not connected.
        if (TcpSocketService.getInstance().getState()) {
            switch (view.getId()) {
                case R.id.tv_power_on:
                    // The tag holds the Date last chosen. A missing or past value falls back to
                    // now, so the picker never opens on a time that has already gone.
                    Date timeValue = (Date) tvPowerOn.getTag();
                    // 如果没有初始值，则拿当前时间作为初次展示
                    Date current = new Date();
                    if (timeValue == null || timeValue.before(current)) {
                        timeValue = current;
                    }

                    new TimePickerDialog(ActivitySet.this, timeValue, new TimePickerDialog.OnSelectListener() {
                        @Override
                        public void onSelect(Date value, String displayName) {
                            // Splits displayName at ':' and joins the first two parts. For "08:30"
                            // this yields "0830", which parses as 830, the same hour*100+minute
                            // form that onCreate reads.
                            String snumber = (displayName.split(":")[0] + displayName.split(":")[1]);
                            // A time equal to the other label's text is rejected with a toast, and
                            // nothing is sent or changed.
                            if (tvPowerOff.getText().equals(displayName)) {
                                SuperToastUtil.ToastShow(ActivitySet.this, "定时开关机时间不能相同，请重新设置！");
                            } else {
                                // The label and tag are updated right after sending, without
                                // waiting for any reply from the device.
                                TcpCommandSendBean.commandStartTiming(Integer.parseInt(snumber));
                                tvPowerOn.setText(displayName);
                                tvPowerOn.setTag(value);
                            }
                        }
                    }).show();

                    break;
                // Mirror of the power-on branch for the power-off time. Here the new time is
                // checked against the power-on label and sent with commandStopTiming.
                case R.id.tv_power_off:
                    Date timeVal = (Date) tvPowerOff.getTag();
                    // 如果没有初始值，则拿当前时间作为初次展示
                    Date cur = new Date();
                    if (timeVal == null || timeVal.before(cur)) {
                        timeVal = cur;
                    }
                    new TimePickerDialog(ActivitySet.this, timeVal, new TimePickerDialog.OnSelectListener() {
                        @Override
                        public void onSelect(Date value, String displayName) {
                            String snumber = (displayName.split(":")[0] + displayName.split(":")[1]);
                            if (tvPowerOn.getText().equals(displayName)) {
                                SuperToastUtil.ToastShow(ActivitySet.this, "定时开关机时间不能相同，请重新设置！");
                            } else {
                                TcpCommandSendBean.commandStopTiming(Integer.parseInt(snumber));
                                tvPowerOff.setText(displayName);
                                tvPowerOff.setTag(value);
                            }
                        }
                    }).show();
                    break;
            }

        } else {
            SuperToastUtil.ToastShow(this, "未连接远程服务器!");
        }

    }


    /**
     * EventBus calls methods with this name on the main thread, so views can be changed here
     * directly.
     */
    public void onEventMainThread(EventCommandSetBack event) {
        switch (event.state) {
            // State 201 applies the enable flag the device reports. Command 0x0E sets the power-on
            // flag and tb1, and 0x0F sets the power-off flag and tb2; values other than 0 or 1
            // change nothing. Updating the ActivityMain static keeps the toggles right when this
            // screen is opened again.
            case 201:

                switch (event.command) {
                    case 0x0E:
                        switch (event.value) {
                            case 0x00:
                                ActivityMain.START_ENABLE = false;
                                tb1.setToggleOff();
                                break;
                            case 0x01:
                                ActivityMain.START_ENABLE = true;
                                tb1.setToggleOn();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 0x0F:
                        switch (event.value) {
                            case 0x00:
                                ActivityMain.STOP_ENABLE = false;
                                tb2.setToggleOff();
                                break;
                            case 0x01:
                                ActivityMain.STOP_ENABLE = true;
                                tb2.setToggleOn();
                                break;
                            default:
                                break;
                        }
                        break;
                }


                break;
            // The remaining states only show a toast: device not detected, operation refused
            // outside manual mode, or device not switched on. Unknown states are ignored.
            case 202:
                SuperToastUtil.ToastShow(ActivitySet.this, "未检测到该设备，请检查设备是否上电！");
                break;
            case 203:
                SuperToastUtil.ToastShow(ActivitySet.this, "操作失败，请切换到手动模式再操作！");
                break;
            case 204:
                SuperToastUtil.ToastShow(ActivitySet.this, "设备未开机，请开机后再操作！");
                break;
            default:
                break;
        }
    }

}
