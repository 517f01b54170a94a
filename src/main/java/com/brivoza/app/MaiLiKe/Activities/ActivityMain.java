package com.brivoza.app.MaiLiKe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivoza.CircleImageView;
import com.brivoza.CustomRingView;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventCommandSetBack;
import com.brivoza.app.Events.EventDeviceState;
import com.brivoza.app.Events.EventMainReady;
import com.brivoza.app.Events.EventStateInit;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.MaiLiKe.wifi.Command.TcpCommandSendBean;
import com.brivoza.app.MaiLiKe.wifi.TcpSocketService;
import com.brivoza.app.model.Router;
import com.brivoza.app.model.RouterModel;
import com.brivoza.app.model.SensorData;
import com.brivoza.app.model.StateSynchronization;
import com.brivoza.app.utils.ImageManager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gelitenight.waveview.library.WaveView;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Main screen: the current home, the unit's readings and its controls. A control only sends its
 * command; what the controls show follows the unit's state sync and setting replies. The views are
 * bound by the hand-written ActivityMain_ViewBinding.
 */
public class ActivityMain extends BaseActivity {

    /**
     * Timed power on / off as HHMM (730 is 07:30) and whether each is on; ActivitySet reads them.
     */
    public static int START_TIME;
    public static int STOP_TIME;
    public static boolean START_ENABLE;
    public static boolean STOP_ENABLE;
    /**
     * True once the unit was asked for its state on this link; ActivityMyhomes clears it when the
     * home changes, so the new unit is asked when its first readings come.
     */
    public static boolean AStart = false;

    LinearLayout LLContainer, LLButton, LLTop, LLBottom;
    FrameLayout FLContainer;
    TextView tvRefreshWind, tvExhaust, tvPurifier, tvAuxiliaryHeating, tvOxygenEnrich, tvBacteriostasis;
    TextView IBLocation, tvCity, tvHome, tvMode, tvTimer, msgPoint, tvUserName, tvTime;
    TextView tvPm, tvCo2, tvTemperature, tvHumidity, tvFormaldehyde, tvTvoc, tvPmMiddle, tvQuality;
    ImageButton IBSwitch, IBSet, ibNotice;
    ImageView IBArrowDown, mBtnXiu;
    CircleImageView RItopPhoto;
    WaveView waveView;
    CustomRingView customRingView;
    SegmentTabLayout mTabLayout_1, mTabLayout_2, mTabLayout_3, mTabLayout_4;
    RelativeLayout relativeLayout, RLSet, RLSetContainer, RLSetMore, RLSwitchBottom, rlAdd;
    RelativeLayout RlsetTop, RlsetMiddle, RlsetBottom;

    /**
     * Setting name codes (TcpCommandSendBean) of the on/off texts and of the tab rows, in the
     * order of the views in toggles and tabs.
     */
    private static final int[] TOGGLE_NAMES = {3, 4, 9, 5, 6, 7};
    private static final int[] TAB_NAMES = {3, 4, 9, 10};
    private static final int[] TAB_TITLES = {R.array.main_tab_wind, R.array.main_tab_exhaust, R.array.main_tab_purifier, R.array.main_modes};
    /**
     * Reading formats in CustomRingView's order: temperature, humidity, PM2.5, CO2, HCHO, TVOC.
     */
    private static final int[] READING_FORMATS = {R.string.main_temp, R.string.main_humi, R.string.main_pm, R.string.main_co2, R.string.main_hcho, R.string.main_tvoc};
    /**
     * Upper PM2.5 bound of each quality grade but the last (R.array.main_quality).
     */
    private static final int[] PM_LEVELS = {35, 75, 115, 150, 250};

    TextView[] toggles;
    TextView[] readings;
    SegmentTabLayout[] tabs;
    /**
     * Last value the unit reported for each setting, indexed by name code (2 power ... 15).
     */
    int[] st = new int[16];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        toggles = new TextView[]{tvRefreshWind, tvExhaust, tvPurifier, tvAuxiliaryHeating, tvOxygenEnrich, tvBacteriostasis};
        readings = new TextView[]{tvTemperature, tvHumidity, tvPm, tvCo2, tvFormaldehyde, tvTvoc};
        tabs = new SegmentTabLayout[]{mTabLayout_1, mTabLayout_2, mTabLayout_3, mTabLayout_4};
        for (int i = 0; i < tabs.length; i++) {
            final int name = TAB_NAMES[i];
            tabs[i].setTabData(getResources().getStringArray(TAB_TITLES[i]));
            tabs[i].setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Showing the unit's state moves the tab too; only a new value is sent.
                    if (position != st[name]) send(name, position);
                }
            });
        }
        waveView.setShowWave(true);
        AStart = false;
        reload();
        // The user's photo, as the personal centre shows it.
        ImageManager.imageLoader.displayImage("http://app.example" + Constants.CurrentUser.top_photo, RItopPhoto, ImageManager.options);
        // BgService opens the TCP link on this; one still open carries an earlier home or user.
        TcpSocketService.getInstance().close();
        EventMainReady ready = new EventMainReady();
        ready.Created = true;
        EventBus.getDefault().post(ready);
        if (getIntent().getIntExtra("routerSize", -1) == 0 || Constants.CurrentRouter == null)
            startActivity(new Intent(this, ActivityDeviceAdd.class));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows the current home (after a home switch too) with the controls and sensors its model
     * has; values stay "--" until the unit reports.
     */
    private void reload() {
        Router router = Constants.CurrentRouter;
        RouterModel m = router == null ? null : router.router_model;
        View[] parts = {tvRefreshWind, tvExhaust, tvPurifier, tvAuxiliaryHeating, tvOxygenEnrich, tvBacteriostasis, tvTimer, mTabLayout_1, mTabLayout_2, mTabLayout_3};
        int[] has = m == null ? new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1}
                : new int[]{m.xf_machine, m.pf_machine, m.jh_machine, m.warm, m.oxygen, m.restrain, m.timing, m.xf_machine, m.pf_machine, m.jh_machine};
        for (int i = 0; i < parts.length; i++)
            parts[i].setVisibility(has[i] == 1 ? View.VISIBLE : View.GONE);
        CustomRingView.Has = m == null ? new int[]{1, 1, 1, 1, 1, 1}
                : new int[]{m.air_temp, m.air_humi, m.air_pm25, m.air_co2, m.air_hcho, m.air_tvoc};
        tvHome.setText(router == null ? getString(R.string.main_no_home) : router.home_name);
        rlAdd.setVisibility(router == null ? View.VISIBLE : View.GONE);
        tvUserName.setText(Constants.CurrentUser.nickname);
        st = new int[16];
        showReadings(-1, "--", "--", "--", "--", "--", "--");
        refresh();
    }

    /**
     * Readings in CustomRingView's order; pm25 below 0 means none yet.
     */
    private void showReadings(long pm25, String... v) {
        for (int i = 0; i < readings.length; i++) {
            CustomRingView.tvValue[i] = CustomRingView.Has[i] == 1 ? v[i] : "--";
            readings[i].setText(getString(READING_FORMATS[i], CustomRingView.tvValue[i]));
        }
        customRingView.invalidate();
        tvPmMiddle.setText(CustomRingView.tvValue[2]);
        int grade = 0;
        while (grade < PM_LEVELS.length && pm25 > PM_LEVELS[grade]) grade++;
        tvQuality.setText(pm25 < 0 || CustomRingView.Has[2] != 1 ? "" : getResources().getStringArray(R.array.main_quality)[grade]);
        waveView.setWaterLevelRatio(Math.min(Math.max(pm25, 0), 300) / 300f);
    }

    /**
     * Puts st on the controls and into the timing statics.
     */
    private void refresh() {
        START_TIME = st[12];
        STOP_TIME = st[13];
        START_ENABLE = st[14] == 1;
        STOP_ENABLE = st[15] == 1;
        IBSwitch.setColorFilter(getResources().getColor(st[2] == 1 ? R.color.main_on : R.color.main_off));
        for (int i = 0; i < toggles.length; i++)
            toggles[i].setTextColor(getResources().getColor(st[TOGGLE_NAMES[i]] > 0 ? R.color.main_on : R.color.main_off));
        for (int i = 0; i < tabs.length; i++)
            tabs[i].setCurrentTab(st[TAB_NAMES[i]]);
        tvMode.setText(getString(R.string.main_mode, getResources().getStringArray(R.array.main_modes)[st[10]]));
        tvTimer.setText(getString(R.string.main_timer, START_ENABLE ? hhmm(START_TIME) : "--", STOP_ENABLE ? hhmm(STOP_TIME) : "--"));
    }

    private static String hhmm(int time) {
        return String.format("%02d:%02d", time / 100, time % 100);
    }

    /**
     * Sends setting name (1 asks for the state) when the link is up, else says it is down.
     */
    private void send(int name, int value) {
        if (!TcpSocketService.getInstance().getState()) {
            SuperToastUtil.ToastShow(this, "未连接远程服务器!");
            refresh();
            return;
        }
        switch (name) {
            case 1:
                TcpCommandSendBean.commandSynState();
                break;
            case 2:
                TcpCommandSendBean.commandPowerSwitch(value);
                break;
            case 3:
                TcpCommandSendBean.commandRefreshWind(value);
                break;
            case 4:
                TcpCommandSendBean.commandExhaust(value);
                break;
            case 5:
                TcpCommandSendBean.commandAuxiliaryHeating(value);
                break;
            case 6:
                TcpCommandSendBean.commandOxygenEnrich(value);
                break;
            case 7:
                TcpCommandSendBean.commandBacteriostasis(value);
                break;
            case 9:
                TcpCommandSendBean.commandPurifier(value);
                break;
            case 10:
                TcpCommandSendBean.commandMode(value);
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IB_switch:
                send(2, st[2] == 1 ? 0 : 1);
                break;
            case R.id.tv_mode:
                send(10, (st[10] + 1) % 3);
                break;
            case R.id.wave_view:
            case R.id.btn_xiu:
                send(1, 0);
                break;
            case R.id.tv_home:
            case R.id.tv_city:
            case R.id.IB_location:
                startActivity(new Intent(this, ActivityMyhomes.class));
                break;
            case R.id.tv_timer:
                startActivity(new Intent(this, ActivitySet.class));
                break;
            case R.id.iv_user_head:
                startActivity(new Intent(this, ActivityPersonal.class));
                break;
            case R.id.ib_notice:
                startActivity(new Intent(this, ActivityNotify.class));
                break;
            case R.id.IB_set:
                RLSetMore.setVisibility(RLSetMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.IB_arrow_down:
                RLSetMore.setVisibility(View.GONE);
                break;
            default:
                for (int i = 0; i < toggles.length; i++) {
                    if (toggles[i] == view) send(TOGGLE_NAMES[i], st[TOGGLE_NAMES[i]] > 0 ? 0 : 1);
                }
                break;
        }
    }

    /**
     * A touch on the top bar folds the extra settings away.
     */
    public boolean onTopTouch(View view, MotionEvent event) {
        if (RLSetMore.getVisibility() != View.VISIBLE) return false;
        RLSetMore.setVisibility(View.GONE);
        return true;
    }

    public void onEventMainThread(SensorData data) {
        if (!AStart) {
            AStart = true;
            TcpCommandSendBean.commandSynState();
        }
        showReadings(data.air_pm25, "" + data.air_temp, "" + data.air_humi, "" + data.air_pm25, "" + data.air_co2, "" + data.air_hcho, "" + data.air_tvoc);
        tvTime.setText(new SimpleDateFormat("HH:mm").format(new Date()));
    }

    /**
     * BgService asks when no readings came for a while.
     */
    public void onEventMainThread(EventDeviceState event) {
        TcpCommandSendBean.commandSynState();
    }

    public void onEventMainThread(StateSynchronization s) {
        st[2] = s.power_status;
        st[3] = s.clean_speed;
        st[4] = s.air_exhaust;
        st[5] = s.apply_heat;
        st[7] = s.inhi_bacter;
        st[9] = s.air_fresh;
        st[10] = s.sys_mode;
        st[12] = s.start_time;
        st[13] = s.stop_time;
        st[14] = s.start_enable;
        st[15] = s.stop_enable;
        showReadings(s.air_pm25, "" + s.air_temp, "" + s.air_humi, "" + s.air_pm25, "" + s.air_co2, "" + s.air_hcho, "" + s.air_tvoc);
        refresh();
    }

    /**
     * State 201: the setting (name code in command) now has value; 202-204 say why not, except
     * for the timing settings, whose replies ActivitySet shows.
     */
    public void onEventMainThread(EventCommandSetBack event) {
        if (event.state == 201) {
            st[event.command] = event.value;
        } else if (event.state >= 202 && event.state <= 204 && event.command < 12) {
            SuperToastUtil.ToastShow(this, getResources().getStringArray(R.array.main_set_errors)[event.state - 202]);
        }
        refresh();
    }

    public void onEventMainThread(EventStateInit event) {
        reload();
    }
}
