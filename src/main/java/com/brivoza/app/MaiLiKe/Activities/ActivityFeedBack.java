package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoza.MyProgressDialogUtil;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.github.johnpersano.supertoasts.SuperToastUtil;

public class ActivityFeedBack extends BaseActivity implements View.OnClickListener {
    EditText feed_back_input;
    Button submit_feed_back;
    MyProgressDialogUtil feedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_feed_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_title = (Button) findViewById(R.id.btn_title);
        tv_title.setText("意见反馈");
        btn_title.setText("");
        feed_back_input = (EditText) findViewById(R.id.feed_back_input);
        submit_feed_back = (Button) findViewById(R.id.submit_feed_back);
        submit_feed_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_feed_back:
                // TextUtils.isEmpty only rejects null or zero-length text, so input made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(feed_back_input.getText().toString())) {
                    SuperToastUtil.ToastShow(this, "内容为空无法提交！");
                    return;
                }
                // A new progress dialog is created on each accepted submit.
                feedDialog = new MyProgressDialogUtil(this);
                feedDialog.showProgressDialog("正在上传");
                SubmitFeedback();
                break;

            default:
                break;
        }
    }

    void SubmitFeedback() {
    }
}
