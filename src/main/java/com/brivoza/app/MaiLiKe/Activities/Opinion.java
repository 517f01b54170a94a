/*
 * Takes a feedback text and a phone number, sends them through LoaderFeedBack, and shows the reply
 * that comes back as an EventFeedBack on the EventBus. The activity is registered on the bus from
 * onCreate until onDestroy. A progress dialog stays up while a request is out and is dismissed
 * when the reply event arrives.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brivoza.CustomProgressDialog;
import com.brivoza.app.Events.EventFeedBack;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.MaiLiKe.base.BaseActivity;
import com.brivoza.app.loaders.LoaderFeedBack;
import com.github.johnpersano.supertoasts.SuperToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 用户反馈
 */
public class Opinion extends BaseActivity{
	
	
	
	private Button backButton;
	private Button subButton;
	
	
	/**
	 * Despite the name, this field holds the feedback text that is sent as the opinion.
	 */
	private EditText cityText;
	private EditText phoneText;
	
	
	private String opinion;
	private String phone;
	private CustomProgressDialog progressDialog = null;
	
	private int code;
	private String error;
	/**
     * 进行初始化操作
     */
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion);
        // The check avoids registering the same activity twice on the bus.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById();
    }
	
	 /**
     * 注销事件，反注册EventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * 查找控件
     */
	protected void findViewById() {
		
		cityText = (EditText) findViewById(R.id.whereabouts);
		phoneText = (EditText) findViewById(R.id.you_phone);
		backButton = (Button) findViewById(R.id.about_us_back);
		subButton = (Button) findViewById(R.id.submit_button);
		
		backButton.setOnClickListener(clickListener);
		subButton.setOnClickListener(clickListener);
		
		// The dialog is built once here and reused for every submit.
		progressDialog = CustomProgressDialog.createDialog(this);
	}
	
	/*监听*/
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			 switch (v.getId()) {
	            case R.id.about_us_back:
	            	finish();
	                break;
	            case R.id.submit_button:
	            	 opinion = cityText.getText().toString();
	                 phone = phoneText.getText().toString();
	                 // Input that is empty after trimming is refused with a toast. Text that
	                 // passes is sent untrimmed.
	                 if (opinion.trim().equals("")) {
	                     DisPlay("请填写您的建议或意见");
	                     break;
	                 }
	                 if (phone.trim().equals("")) {
	                     DisPlay("请填写电话号码");
	                     break;
	                 }
	                 progressDialog.setMessage("正在加载中");
	                 progressDialog.show();
	                 // The call returns at once; the server's answer arrives later in
	                 // onEventMainThread.
	                 LoaderFeedBack.sendAsync(Opinion.this, LoaderFeedBack.getRequestParams(phone, opinion));
	            	break;

	            default:
	                break;
	        }
			
		}
	};
    
    /**
     * 响应EventBus事件的方法
     * @param eventUserInfo
     */
    public void onEventMainThread(EventFeedBack eventUserInfo) {
        // The dialog is dismissed for every reply, whatever its result code.
        if(progressDialog != null) {
        	progressDialog.dismiss();
        }
        // "9200" shows the message and closes the screen. "9400" and "9540" show the server
        // message and stay on the screen. "404" shows the network error string. Any other code
        // only dismisses the dialog.
        switch (eventUserInfo.resultcode) {
            case "9200":
                Toast.makeText(this, eventUserInfo.result.msg, Toast.LENGTH_SHORT).show();
               finish();
                break;
            case "9400":
            	SuperToastUtil.ToastShow(this, eventUserInfo.result.msg);
                break;
            case "9540":
            	SuperToastUtil.ToastShow(this, eventUserInfo.result.msg);
                break;
            case "404":
                SuperToastUtil.ToastShow(this, getResources().getString(R.string.net_error));
                break;
            default:
                break;
        }
    }
	
	
	protected void DisPlay(String content) {
        Toast.makeText(Opinion.this, content, Toast.LENGTH_LONG).show();
    }
}
