/*
 * Mirrors the login flow for sign-up. getRequestParams turns the password into MD5 hex of its
 * UTF-8 bytes and adds the account, and sendAsync posts them to the register path through
 * TwitterRestClient. The answer comes back only as an EventRegister on the default EventBus. It
 * carries the server's code and parsed ResultRegister, or "500" with no result when the body does
 * not parse, or "404" when the request itself fails.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.ConfigServerUrl;
import com.brivoza.app.Events.EventRegister;
import com.brivoza.app.Results.ResultRegister;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MD5;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 注册
 */
public class LoaderRegister {
    public LoaderRegister() {
    }

    public static RequestParams getRequestParams(String account, String password) {
        // 将密码经过MD5处理
        String newPass = null;
        try {
            newPass = MD5.getMessageDigest(password.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("password", newPass);
        return params;
    }

    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, ConfigServerUrl.REGISTER, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // With an empty body nothing is posted, so a listener waiting on EventRegister
                // gets no reply.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LoaderRegister:"+new String(responseBody));
                        // Unknown fields in the reply are ignored by the shared mapper.
                        ResultRegister result = JsonUtil.getObjectMapper().readValue(responseBody, ResultRegister.class);
                        EventRegister eventRegister=new EventRegister();
                        eventRegister.resultcode=result.code;
                        eventRegister.result=result;
                        EventBus.getDefault().post(eventRegister);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventRegister eventRegister=new EventRegister();
                        // result stays null here; listeners should read resultcode first.
                        eventRegister.resultcode="500";
                        EventBus.getDefault().post(eventRegister);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRegister eventRegister=new EventRegister();
                // Reached for failed connections as well as non-2xx statuses, which are all
                // reported alike.
                eventRegister.resultcode="404";
                EventBus.getDefault().post(eventRegister);
            }
        });
    }
}
