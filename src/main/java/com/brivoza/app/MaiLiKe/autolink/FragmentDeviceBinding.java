/*
 * Finishes device setup. The user names a home, and the fragment sends a binding request with the
 * user token, the MAC stored earlier in Constants.mac_address_purifier, and that name. If binding
 * succeeds it requests the router list, makes the first router current and opens ActivityMain.
 * Both replies arrive as EventBus events on the main thread, keyed by string result codes: 9200
 * moves the flow on, the listed server codes show the server's message, and 404 shows a
 * network-error string.
 */
package com.brivoza.app.MaiLiKe.autolink;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.ClearEditText;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventBinding;
import com.brivoza.app.Events.EventRouterList;
import com.brivoza.app.MaiLiKe.Activities.ActivityMain;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.loaders.LoaderBinding;
import com.brivoza.app.loaders.LoaderRouterList;
import com.brivoza.app.utils.CustomUtil;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

public class FragmentDeviceBinding extends Fragment {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static FragmentDeviceBinding mInstance;
    @BindView(R.id.cet_home)
    ClearEditText cetHome;
    @BindView(R.id.confirmbtn)
    Button confirmBtn;


    public static FragmentDeviceBinding getInstance() {
        if (mInstance == null) {
            mInstance = new FragmentDeviceBinding();
        }
        return FragmentDeviceBinding.mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_binding2, container, false);
        ButterKnife.bind(this, v);
        // onCreateView can run again for the same instance while it is still registered. The check
        // avoids a second register, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(this);
        initView();
        return v;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {

    }

    @OnClick({R.id.confirmbtn})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.confirmbtn:
                // The name is trimmed, so whitespace-only input is treated as empty and no request
                // is sent.
                String home_name = cetHome.getText().toString().trim();
                if (TextUtils.isEmpty(home_name)) {
                    SuperToastUtil.ToastShow(getActivity(), "请输入家庭名称");
                } else {
                    // The reply comes back as an EventBinding handled below. The empty-string
                    // concatenation turns the token into a String.
                    LoaderBinding.sendAsync(getActivity(), LoaderBinding.getRequestParams("" + Constants.CurrentUser.user_token, Constants.mac_address_purifier, home_name));
                }
                break;
        }
    }

    public void onEventMainThread(EventBinding event) {
        // Codes are compared as strings, and any code not listed is ignored with no feedback.
        switch (event.resultcode) {
            case "9200":
                SuperToastUtil.ToastShow(getActivity(), event.result.msg);
                // Binding succeeded, so the router list is requested next; its reply is handled by
                // the EventRouterList method.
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

    public void onEventMainThread(EventRouterList event) {
        switch (event.resultcode) {
            case "9200":
                // Requires a non-empty list, because get(0) throws on an empty one. The first
                // router becomes current and is saved through CustomUtil.
                Constants.CurrentRouter = event.result.routerList.get(0);
                CustomUtil.getInstance().saveCurrentRouter();
                Intent intent = new Intent(getActivity(), ActivityMain.class);
                startActivity(intent);
                // Finishes this activity after starting ActivityMain, then sets the fade
                // animations for that transition.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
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
