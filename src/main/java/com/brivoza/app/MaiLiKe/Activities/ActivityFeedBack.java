/*
 * Lets the user type feedback and submit it, with a progress dialog shown until the server's reply
 * comes back over EventBus. A submit click rejects empty text, opens the dialog and sends the
 * request. The EventFeedBack handler then closes the dialog and acts on the result code. The
 * activity stays registered with EventBus from onCreate to onDestroy so that the reply can reach
 * it.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivoza.MyProgressDialogUtil;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventFeedBack;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.MaiLiKe.base.MyApplication;
import com.brivoza.app.loaders.LoaderFeedBack;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

public class ActivityFeedBack extends BaseActivity implements View.OnClickListener {
    EditText feed_back_input;
    Button submit_feed_back;
    /**
     * Created only when a submit passes the empty check, so it is null until then; the reply
     * handler checks for null before dismissing it.
     */
    MyProgressDialogUtil feedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_feed_back);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
                // TextUtils.isEmpty treats only a zero-length string as empty, so text made only
                // of spaces is still sent.
                if (TextUtils.isEmpty(feed_back_input.getText().toString())) {
                    SuperToastUtil.ToastShow(this, "内容为空无法提交！");
                    return;
                }
                // A new dialog is made on each accepted submit, replacing the reference to any
                // earlier one.
                feedDialog = new MyProgressDialogUtil(this);
                feedDialog.showProgressDialog("正在上传");
                SubmitFeedback();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the text with the user's phone; the answer comes as EventFeedBack.
     */
    void SubmitFeedback() {
        LoaderFeedBack.sendAsync(this, LoaderFeedBack.getRequestParams(Constants.CurrentUser.phone, feed_back_input.getText().toString()));
    }

    /**
     * As in Opinion: 9200 shows the message and closes the screen, 9400 and 9540 show the server's
     * message, 404 the network error.
     */
    public void onEventMainThread(EventFeedBack event) {
        // The dialog is closed first for every result code, including codes the switch ignores.
        if (feedDialog != null) {
            feedDialog.dismissProgressDialog();
        }
        switch (event.resultcode) {
            case "9200":
                Toast.makeText(this, event.result.msg, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case "9400":
            case "9540":
                SuperToastUtil.ToastShow(this, event.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }
}
