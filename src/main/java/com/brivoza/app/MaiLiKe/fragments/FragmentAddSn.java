/*
 * Collects a device SN typed by the user, sends it to the server through LoaderSn and reacts to
 * the EventSn result that arrives over EventBus. The click handler stores the SN in the shared
 * static Constants.Device_SN before the request is sent, so later screens can read it. On "9200"
 * the handler replaces the content of login_container with FragmentWifiEdit in "manual" mode; the
 * failure codes it handles show a toast. The fragment is registered with EventBus in onCreate and
 * unregistered in onDestroy, so it gets results for its whole lifetime, not only while its view
 * exists.
 */
package com.brivoza.app.MaiLiKe.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.ClearEditText;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventSn;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.loaders.LoaderSn;
import com.brivoza.app.utils.VerifyUtil;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

public class FragmentAddSn extends Fragment {
    @BindView(R.id.backArrow)
    ImageButton backArrow;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.InputCleanerIDET)
    ClearEditText InputCleanerIDET;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.order_layout)
    ScrollView orderLayout;
    VerifyUtil verifyUtil = new VerifyUtil();
    /**
     * Holds the one instance handed out by getInstance; it is created lazily and never reset to
     * null in this class.
     */
    public static FragmentAddSn mInstance;

    public static FragmentAddSn getInstance() {

        if (mInstance == null) {
            mInstance = new FragmentAddSn();
        }
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a repeated onCreate on the same instance from registering it with
        // EventBus a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_easy_input, container, false);
        ButterKnife.bind(this, v);
        tvTitle.setText("输入SN码");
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


    @OnClick({R.id.tv_back, R.id.backArrow, R.id.btn_next})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.backArrow:
                getActivity().finish();
                break;
            case R.id.btn_next:
                // The SN is saved and sent only when verifyUtil.isEmptyET returns true; it is
                // given the field and the label "SN码".
                if (verifyUtil.isEmptyET(getActivity(), InputCleanerIDET, "SN码")) {
                    // The value stays in the static field even if the request later fails.
                    Constants.Device_SN=InputCleanerIDET.getText().toString();
                    LoaderSn.sendAsync(getActivity(), LoaderSn.getRequestParams(Constants.Device_SN));
                }
                break;

        }
    }

    /**
     * With EventBus 2 the onEventMainThread name makes delivery happen on the main thread. A
     * switch on a String throws NullPointerException if resultcode is null.
     */
    public void onEventMainThread(EventSn event) {

        switch (event.resultcode) {
            case "9200":
                // Each "9200" builds a fresh FragmentWifiEdit with mode "manual", which replaces
                // this fragment in login_container.
                FragmentWifiEdit fragmentWifiEdit = new FragmentWifiEdit();
                Bundle args = new Bundle();
                args.putString("mode","manual");
                fragmentWifiEdit.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.login_container, fragmentWifiEdit).commit();
                break;
            case "9400":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                break;
            case "404":
                // "404" shows the local net_error text and does not read event.result.
                SuperToastUtil.ToastShow(getActivity(), getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }
}
