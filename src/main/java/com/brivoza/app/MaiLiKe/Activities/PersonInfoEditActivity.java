/*
 * Lets the user edit a nickname, phone, e-mail and address kept in the "userInfo" preferences and
 * submit them through LoaderModifyInfo. onCreate fills the four fields from the saved values.
 * Tapping submit copies the field texts into sNickname, sPhone, sEmail and sCity and sends the
 * request. The EventModifyInfo reply, delivered over EventBus, writes those copied values back to
 * the preferences, but only when its result code is "9200". The activity stays registered on the
 * bus from onCreate until onDestroy.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivoza.MyProgressDialogUtil;
import com.brivoza.app.Events.EventModifyInfo;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.loaders.LoaderModifyInfo;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

public class PersonInfoEditActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvSubmit;
    private EditText et_1;
    private TextView et_2;
    private TextView et_3;
    private EditText et_4;
    TextView tvTitleCommonMiddle;

    private RelativeLayout RLTitle;
    private TextView back;
    MyProgressDialogUtil myProgressDialogUtil ;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myProgressDialogUtil=new MyProgressDialogUtil(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Opened before the fields are filled, because they read their text from these
        // preferences.
        share = getSharedPreferences("userInfo", Context.MODE_APPEND);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_edit);
        // Adds this screen to the activity list that MyApplication keeps.
        MyApplication.getInstance().addActivity(this);
        RLTitle = (RelativeLayout) findViewById(R.id.RL_title_bg);
        RLTitle.setBackgroundResource(R.color.blue);
        et_1 = (EditText) findViewById(R.id.et_1);
        et_2 = (TextView) findViewById(R.id.et_2);
        et_3 = (TextView) findViewById(R.id.et_3);
        et_4 = (EditText) findViewById(R.id.et_4);
        tvTitleCommonMiddle = (TextView) findViewById(R.id.tv_title_common_middle);
        tvTitleCommonMiddle.setTextColor(getResources().getColor(R.color.white));
        tvTitleCommonMiddle.setText("编辑资料");
        // When a key has never been saved, its prompt text is placed in the field instead.
        et_1.setText(share.getString("nickname", "填写昵称"));
        et_2.setText(share.getString("phone", "填写手机号"));
        et_3.setText(share.getString("email", "填写邮箱"));
        et_4.setText(share.getString("address", "填写地址"));
        back=(TextView)findViewById(R.id.tv_back);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        back.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    SharedPreferences share;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:

                // Values are captured when submit is tapped, so the reply handler saves exactly
                // what was sent, even if the fields change in the meantime.
                sNickname = et_1.getText().toString().trim();
                sPhone = et_2.getText().toString().trim();
                sEmail = et_3.getText().toString().trim();
                sCity = et_4.getText().toString().trim();
                // The request is asynchronous; the dialog shown next stays up until
                // onEventMainThread dismisses it.
                LoaderModifyInfo.sendAsync(this, LoaderModifyInfo.getRequestParams(sPhone, sEmail, sNickname, sCity));
                myProgressDialogUtil.showProgressDialog();

                break;
            default:
                break;
        }
    }
    /**
     * Filled only by the submit branch of onClick and read by onEventMainThread.
     */
    String sNickname, sPhone, sEmail, sCity;
    public void onEventMainThread(EventModifyInfo eventRepass) {

        // The dialog is dismissed first, for every reply, whatever its result code.
        myProgressDialogUtil.dismissProgressDialog();
        switch (eventRepass.resultcode) {
            case "9200":
                SuperToastUtil.ToastShow(this, eventRepass.result.msg);
                // Only a "9200" reply updates the stored profile; apply writes the changes in the
                // background. The other codes leave the saved values untouched and only show a
                // message.
                SharedPreferences.Editor editor = share.edit();
                editor.putString("nickname", sNickname);
                editor.putString("phone", sPhone);
                editor.putString("email", sEmail);
                editor.putString("address", sCity);
                editor.apply();
                break;
            case "9400":
                SuperToastUtil.ToastShow(this, eventRepass.result.msg);
                break;
            case "9540":
                SuperToastUtil.ToastShow(this, eventRepass.result.msg);
                break;
            // "404" shows the app's network error string rather than a server message.
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }

}
