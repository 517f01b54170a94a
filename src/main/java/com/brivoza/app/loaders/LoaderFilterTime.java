/*
 * Loads a router's details and filter list. getRequestParams sends router_id, sendAsync posts it
 * to /Load/loadRouter, and the reply is parsed into ResultFilterTime, which holds the router and
 * its FilterFather entries. The result is posted as an EventFilterTime on the default EventBus;
 * resultcode holds the server code, "500" when the body cannot be parsed, or "404" when the
 * request fails.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Events.EventFilterTime;
import com.brivoza.app.Results.ResultFilterTime;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 *
 * 二级信息--路径 /Load/loadRouter
 */
public class LoaderFilterTime {


    public static RequestParams getRequestParams(final int router_id) {
        RequestParams params = new RequestParams();
        params.put("router_id", router_id);
        return params;
    }

    public static void sendAsync(final Context context, RequestParams params) {
        TwitterRestClient.post(context, "/Load/loadRouter", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body posts no event.
                if (responseBody.length > 0) {
                    try {
                        MyLog.Loader("LoaderFilterTime:" + new String(responseBody));
                        ResultFilterTime result = JsonUtil.getObjectMapper().readValue(responseBody, ResultFilterTime.class);
                        EventFilterTime event = new EventFilterTime();
                        event.resultcode = result.code;

                        // Subscribers read the router and its access list from this result.
                        event.result = result;
                        EventBus.getDefault().post(event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventFilterTime event = new EventFilterTime();
                        event.resultcode = "500";
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                //当请求失败的时候进行失败处理
                EventFilterTime event = new EventFilterTime();
                // Every failure maps to 404.
                event.resultcode = "404";
                EventBus.getDefault().post(event);
            }


        });
    }
}
