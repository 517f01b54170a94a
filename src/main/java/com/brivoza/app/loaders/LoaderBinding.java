/*
 * Binds a router to the user's account. getRequestParams packs the token, MAC address and home
 * name, and sendAsync posts them to /Binding/binding. The reply arrives on the client callback, is
 * parsed into ResultBinding and reaches subscribers as an EventBinding on the default EventBus, so
 * callers watch for the event rather than a return value. resultcode holds the server code, "500"
 * when parsing fails, or "404" when the request fails.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Events.EventBinding;
import com.brivoza.app.Results.ResultBinding;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 绑定路由器
 */
public class LoaderBinding {

    public static RequestParams getRequestParams(String user_token, String mac_addres, String name_home) {

        RequestParams params = new RequestParams();
        params.put("user_token", user_token);
        params.put("mac_addres", mac_addres);
        params.put("name_home", name_home);
        return params;
    }


    public static void sendAsync(final Context context, RequestParams params) {
        // onSuccess below does not call super, so it fully replaces the base handler's success
        // handling.
        TwitterRestClient.post(context, "/Binding/binding", params, new TwitterRestClient.MyAsyncHttpResponseHandler(context, "LoaderBinding") {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body posts no event, so a screen waiting on EventBinding gets nothing
                // in that case.
                if (responseBody.length > 0) {
                    try {
                        MyLog.Loader("LoaderBinding:" + new String(responseBody));
                        ResultBinding result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBinding.class);
                        EventBinding event = new EventBinding();
                        event.resultcode = result.code;
                        event.result = result;
                        EventBus.getDefault().post(event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventBinding event = new EventBinding();
                        // 500 marks an unparseable reply and no result is attached, so subscribers
                        // should check resultcode before reading result.
                        event.resultcode = "500";
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                //当请求失败的时候进行失败处理
                EventBinding event = new EventBinding();
                // 404 is posted for every failure, whatever the real statusCode was.
                event.resultcode = "404";
                EventBus.getDefault().post(event);
            }


        });

    }

}
