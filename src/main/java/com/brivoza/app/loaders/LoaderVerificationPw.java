/*
 * Checks the current user's password against the server and posts the answer as an
 * EventVerificationPw on the default EventBus. getRequestParams hashes the password with MD5
 * before it goes into the form, so the plain text is not sent as a field. It also adds the current
 * user's token under user_id. sendAsync returns at once, and resultcode carries the server's code,
 * "500" on a parse error, or "404" on a failed request.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventVerificationPw;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MD5;
import com.elvishew.xlog.XLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 验证密码是否正确
 */
public class LoaderVerificationPw {
    public LoaderVerificationPw() {
    }

    public static RequestParams getRequestParams(String password) {
        // 将密码经过MD5处理
        String newPass = null;
        try {
            // The hash is taken over the UTF-8 bytes, so a non-ASCII password hashes the same on
            // every device regardless of its default charset.
            newPass = MD5.getMessageDigest(password.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("password", newPass);
        params.put("user_id", Constants.CurrentUser.user_token);
        return params;
    }

    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, "/User/verificationPW", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body returns without posting an event.
                if (responseBody.length>0)
                    try {
                        // The raw reply is logged through XLog as JSON before it is parsed.
                        XLog.json(new String(responseBody));
                        ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);
                        EventVerificationPw eventVerificationPw=new EventVerificationPw();
                        eventVerificationPw.resultcode=result.code;
                        eventVerificationPw.result=result;
                        EventBus.getDefault().post(eventVerificationPw);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventVerificationPw eventVerificationPw=new EventVerificationPw();
                        eventVerificationPw.resultcode="500";
                        EventBus.getDefault().post(eventVerificationPw);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventVerificationPw eventVerificationPw=new EventVerificationPw();
                // Any transport failure posts "404" without a result.
                eventVerificationPw.resultcode="404";
                EventBus.getDefault().post(eventVerificationPw);
            }
        });
    }
}
