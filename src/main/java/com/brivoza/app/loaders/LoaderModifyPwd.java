/*
 * Changes the password from old and new values. The token, oldpwd and pwd go to /Buy/editPwd, and
 * the reply's code is posted as an EventModifyPwd on the default EventBus. The passwords are put
 * into the params as given, with no MD5 step as in LoaderChangePw.
 */
package com.brivoza.app.loaders;

import android.content.Context;
import android.util.Log;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventModifyPwd;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class LoaderModifyPwd {

	public static RequestParams getRequestParams(String oldpassword,String newpassword) {
		RequestParams params = new RequestParams();
		//		user_id	string	【用户ID】
		//		oldpwd	string	【旧密码】
		//		pwd	string	【新密码】
		params.put("user_id", Constants.CurrentUserToken);
		params.put("oldpwd", oldpassword);
		params.put("pwd", newpassword);
		return params;
	}

	public static void sendAsync(final Context context, RequestParams params) {

		TwitterRestClient.post(context, "/Buy/editPwd", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							// The length check only guards the log line; parsing still runs, so an
							// empty reply fails in Jackson and posts 500.
							if (responseBody.length > 0) {
								Log.i("$$$$$$$^", new String(responseBody));
							}
							ResultBase result = JsonUtil.getObjectMapper()
									.readValue(responseBody, ResultBase.class);
							EventModifyPwd event = new EventModifyPwd();
							// Only code is copied, so the event carries no message or result.
							event.resultcode = result.code;
							EventBus.getDefault().post(event);
						} catch (IOException e) {
							e.printStackTrace();
							EventModifyPwd event = new EventModifyPwd();
							event.resultcode = "500";
							EventBus.getDefault().post(event);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
						//当请求失败的时候进行失败处理
						EventModifyPwd event = new EventModifyPwd();
						// Every failure maps to 404.
						event.resultcode = "404";
						EventBus.getDefault().post(event);
					}

				});

	}
}
