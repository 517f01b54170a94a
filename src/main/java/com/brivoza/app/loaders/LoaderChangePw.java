/*
 * Changes the password. getRequestParams hashes the new password with MD5 over its UTF-8 bytes and
 * pairs it with the current user's token, and sendAsync posts both to /User/changePassword. The
 * parsed ResultBase reaches subscribers as an EventChangePw on the default EventBus, with "500"
 * for an unparseable reply and "404" for a failed request. Constants.CurrentUser must be set
 * before getRequestParams runs, since its token is read there.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventChangePw;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MD5;
import com.elvishew.xlog.XLog;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 *修改密码
 */
public class LoaderChangePw {

    public static RequestParams getRequestParams(String password) {

        String sPassword = null;
        try {
            // The digest, not the plain text, is what gets sent. UTF-8 is always available in
            // Java, so the catch is not expected to run.
            sPassword = MD5.getMessageDigest(password.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("password", sPassword);
        // The user_id key carries the session token, not a numeric id.
        params.put("user_id", Constants.CurrentUser.user_token);
        return params;
    }

    public static void sendAsync(final Context context, RequestParams params) {

        TwitterRestClient.post(context, "/User/changePassword", params, new TwitterRestClient.MyAsyncHttpResponseHandler(context, "LoaderChangePw") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Runs the shared handler's success logic first, then parses the reply here.
                super.onSuccess(statusCode, headers, response);

                // An empty body posts no event.
                if (response.length > 0) {
                    try {

                        // Logs the raw reply as formatted JSON through XLog before parsing.
                        XLog.json(new String(response));
                        ResultBase result = JsonUtil.getObjectMapper().readValue(response, ResultBase.class);
                        EventChangePw event = new EventChangePw();
                        event.resultcode = result.code;
                        event.result = result;
                        EventBus.getDefault().post(event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventChangePw event = new EventChangePw();
                        event.resultcode = "500";
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                //当请求失败的时候进行失败处理
                EventChangePw event = new EventChangePw();
                event.resultcode = "404";
                EventBus.getDefault().post(event);
            }


        });

    }
}
