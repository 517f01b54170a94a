/*
 * Collects a name for a newly configured device, sends a binding request, and, once the server
 * accepts it, loads the router list and opens the main screen with the first router selected. The
 * fragment registers with the default EventBus in onCreate and unregisters in onDestroy, so the
 * two onEventMainThread handlers receive the results posted for the binding and router-list
 * requests. The "mode" argument chooses between binding by serial number and binding by purifier
 * MAC address. It must be present, because onCreate reads it and onClick calls equals on it.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.ClearEditText;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventBinding;
import com.brivoza.app.Events.EventRouterList;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.EventFlow;
import com.brivoza.app.loaders.LoaderBinding;
import com.brivoza.app.loaders.LoaderRouterList;
import com.brivoza.app.loaders.LoaderSnBinding;
import com.brivoza.app.utils.CustomUtil;
import com.brivoza.app.utils.VerifyUtil;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentDeviceBind extends Fragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.backArrow)
    ImageButton backArrow;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.InputCleanerIDET)
    ClearEditText InputCleanerIDET;
    VerifyUtil verifyUtil = new VerifyUtil();
    /**
     * Read from the arguments in onCreate. "manual" selects serial-number binding and any other
     * value selects MAC binding. The configuration screen forwards its own mode here unchanged.
     */
    String mode;
    List<String> stringList = Arrays.asList(
            "1:净化器待机状态",
            "2:长按复位按键2秒以上(听到 叮 叮)",
            "3:点击配置按钮"
    );

    ArrayList<EventFlow> items = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mode = getArguments().getString("mode");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_bind, container, false);
        // Must run before initView, which writes to the injected tvTitle.
        ButterKnife.bind(this, v);
        initView();
        return v;

    }

    void initView() {
        tvTitle.setText("设备绑定");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.tv_back, R.id.btn_confirm, R.id.backArrow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.backArrow:
                getActivity().finish();
                break;
            case R.id.btn_confirm:
                // The request is sent only when isEmptyET returns true. In both branches the field
                // text is sent as the device name.
                if (verifyUtil.isEmptyET(getActivity(), InputCleanerIDET, "名称")) {
                    if (mode.equals("manual")) {
                        LoaderSnBinding.sendAsync(getActivity(), LoaderSnBinding.getRequestParams("" + Constants.CurrentUser.user_token, Constants.Device_SN, InputCleanerIDET.getText().toString()));
                    } else {
                        LoaderBinding.sendAsync(getActivity(), LoaderBinding.getRequestParams("" + Constants.CurrentUser.user_token, Constants.mac_address_purifier, InputCleanerIDET.getText().toString()));

                    }
                }
                break;

        }
    }


    /**
     * EventBus calls this on the main thread for each posted EventBinding. Only 9200 moves on, by
     * requesting the router list. 9400, 9220 and 9540 show the server message, 404 shows the local
     * network-error string, and any other code is ignored.
     */
    public void onEventMainThread(EventBinding event) {
        switch (event.resultcode) {
            case "9200":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                //绑定之后,再获取路由器列表
                LoaderRouterList.sendAsync(getActivity(), LoaderRouterList.getRequestParams());
                break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;

            case "9220":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
        }
    }

    /**
     * Handles the router-list request made after a successful bind. On 9200 the first entry
     * becomes the current router and is saved before ActivityMain starts. The host activity is
     * finished so that back does not return here, and the fade transition is applied after finish.
     * Other listed codes only show a toast.
     */
    public void onEventMainThread(EventRouterList event) {
        switch (event.resultcode) {
            case "9200":
                Constants.CurrentRouter = event.result.routerList.get(0);
                CustomUtil.getInstance().saveCurrentRouter();
                Intent intent = new Intent(getActivity(), ActivityMain.class);
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
        }
    }

}
