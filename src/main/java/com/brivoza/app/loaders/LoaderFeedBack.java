/*
 * Sends user feedback. getRequestParams packs a contact phone, the stored
 * Constants.CurrentUserToken and the message text, and sendAsync posts them to /User/me_message. A
 * plain AsyncHttpResponseHandler parses the reply into ResultBase and posts an EventFeedBack on
 * the default EventBus. resultcode holds the server code, "500" if parsing fails, or "404" if the
 * request fails.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventFeedBack;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 *意见反馈
 */
public class LoaderFeedBack {
    public static RequestParams getRequestParams(String phone,String content) {
        RequestParams params = new RequestParams();
        params.put("phone",phone);
        params.put("user_id", Constants.CurrentUserToken);
        params.put("text",content);
        return params;
    }
    public static void sendAsync(final Context context, RequestParams params) {

        TwitterRestClient.post(context, "/User/me_message", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body posts no event, so subscribers hear nothing in that case.
                if (responseBody.length > 0) {
                    try {
                        // Logged under the LoaderRegister prefix, so feedback replies appear there
                        // in the log.
                        MyLog.Loader("LoaderRegister:" + new String(responseBody));
                        ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);
                        EventFeedBack event = new EventFeedBack();
                        event.resultcode = result.code;
                        event.result = result;
                        EventBus.getDefault().post(event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventFeedBack event = new EventFeedBack();
                        event.resultcode = "500";
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                //当请求失败的时候进行失败处理
                EventFeedBack event = new EventFeedBack();
                // Every transport failure maps to 404, regardless of statusCode.
                event.resultcode = "404";
                EventBus.getDefault().post(event);
            }


        });

    }
}
