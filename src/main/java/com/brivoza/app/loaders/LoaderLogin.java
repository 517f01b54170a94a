/*
 * Works in two calls, made in order. getRequestParams hashes the password as MD5 hex of its UTF-8
 * bytes and pairs it with the account. sendAsync then posts those params to the login path through
 * TwitterRestClient. Every outcome reaches callers only as an EventLogin on the default EventBus:
 * the server's own code with the parsed result, "500" when the body cannot be read as a
 * ResultLogin, or "404" when the request fails.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.ConfigServerUrl;
import com.brivoza.app.Events.EventLogin;
import com.brivoza.app.Results.ResultLogin;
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
 * 登录
 */
public class LoaderLogin {
    public LoaderLogin() {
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
        TwitterRestClient.post(context, ConfigServerUrl.LOGIN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body posts no event at all, so a screen waiting for EventLogin hears
                // nothing in that case.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LoaderLogin:"+new String(responseBody));
                        // The shared mapper skips any fields that ResultLogin does not declare.
                        ResultLogin result = JsonUtil.getObjectMapper().readValue(responseBody, ResultLogin.class);
                        EventLogin eventLogin=new EventLogin();
                        eventLogin.resultcode=result.code;
                        eventLogin.result=result;
                        EventBus.getDefault().post(eventLogin);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventLogin eventLogin=new EventLogin();
                        // No result is attached, so listeners must check resultcode before reading
                        // result.
                        eventLogin.resultcode="500";
                        EventBus.getDefault().post(eventLogin);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventLogin eventLogin=new EventLogin();
                // Covers both network errors and non-2xx replies; the real status code is not
                // passed on.
                eventLogin.resultcode="404";
                EventBus.getDefault().post(eventLogin);
            }
        });
    }
}
