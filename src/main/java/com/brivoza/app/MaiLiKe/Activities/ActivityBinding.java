/*
 * Screen that submits a device binding request under a user-entered name, in one of two modes read
 * from the launching Intent. In scan mode the Intent supplies a MAC address and token, so only the
 * name is typed; in manual mode the serial field is shown as well. The button validates input and
 * hands parameters to a loader, whose outcome arrives later as an EventBinding, delivered through
 * EventBus registered in onCreate and released in onDestroy.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventBinding;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.loaders.LoaderBinding;
import com.brivoza.app.loaders.LoaderRouterList;
import com.brivoza.app.loaders.LoaderSnBinding;
import com.brivoza.app.utils.ToastExtra;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Description：TODO 本页面可以用两种方式进入
 * 1.二维码扫描获取的信息
 * 2.手动输入SN
 * ----------二维码扫描中的内容是-----------------------
 * (01)01234567890128(21)0910000001(8005)0001
 * ---------($GTIN$)--($SN$)-----($规格值$)---------
 * ------------------------------------------------
 * 3.如果是手动输入SN输入框就会出现，两个输入框哟
 */
public class ActivityBinding extends FragmentActivity {
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_sn)
    EditText etSn;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_fragment_change)
    Button btnFragmentChange;
    /**
     * Must be present in the Intent, since a null value fails at the first equals call; values
     * other than "manual" and "scan" leave the button inert.
     */
    String mode;
    String userToken;
    String mac_addres;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_binding);
        ButterKnife.bind(this);
        tvTitle.setText("设备绑定");
        mode = getIntent().getStringExtra("mode");
        if (mode.equals("manual")) {// 手动输入
            etSn.setVisibility(View.VISIBLE);
        } else if (mode.equals("scan")) {// 二维码扫描
            etSn.setVisibility(View.GONE);
            // Only scan mode reads these extras; in manual mode they stay null and the request
            // uses Constants.CurrentUser.user_token instead.
            mac_addres = getIntent().getStringExtra("mac_addres");
            userToken = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @OnClick(R.id.btn_fragment_change)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fragment_change:
                if (mode.equals("scan")) {// 二维码扫描
                    if (TextUtils.isEmpty(etName.getText())) {
                        ToastExtra.showQuick(this, "信息填写不完整，请重新输入！！");
                    } else {
                        LoaderBinding.sendAsync(this, LoaderBinding.getRequestParams(userToken, mac_addres, etName.getText().toString()));
                    }
                } else if (mode.equals("manual")) { // 手动输入
                    // Manual mode requires both serial and name; TextUtils.isEmpty treats null and
                    // zero-length text alike.
                    if (TextUtils.isEmpty(etSn.getText()) || TextUtils.isEmpty(etName.getText())) {
                        ToastExtra.showQuick(this, "信息填写不完整，请重新输入！！");
                    } else {
                        // Appending "" converts the token to a String whatever its declared type.
                        LoaderSnBinding.sendAsync(this, LoaderSnBinding.getRequestParams(Constants.CurrentUser.user_token + "", etSn.getText().toString(), etName.getText().toString()));

                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread for each posted EventBinding; codes not listed are ignored, and a
     * null resultcode would throw in the string switch.
     */
    public void onEventMainThread(EventBinding event) {
        switch (event.resultcode) {
            case "9200":
                SuperToastUtil.ToastShow(this, event.result.msg);
                // After a success code the router list is requested again; its answer arrives as a
                // separate event.
                LoaderRouterList.sendAsync(this, LoaderRouterList.getRequestParams());
                break;
            case "9400":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            case "9220":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            // Uses a local network-error string and never reads event.result on this path.
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
        }
    }
}
