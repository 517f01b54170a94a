/*
 * Resets a filter on a router's device. getRequestParams builds four int parameters, and sendAsync
 * posts them to /Load/renewal_run. Like LoaderModifyDeviceName, it copies only code and msg into
 * EventFilterReset rather than the whole result. Outcomes arrive on the default EventBus, with
 * "500" for an unparseable reply and "404" for a failed request.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Events.EventFilterReset;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 重置滤网
 */
public class LoaderFilterReset {
    /*
    router_id 	int 	当前的路由器id
    access_id 	int 	用户设备对应的滤网id
     */
    public static RequestParams getRequestParams(final int router_id, final int access_id, final int id, final int strainer_id) {
        RequestParams params = new RequestParams();

        params.put("router_id", router_id);
        params.put("access_id", access_id);
        // The id argument is sent under the key accandmodel_id.
        params.put("accandmodel_id", id);
        params.put("strainer_id", strainer_id);
        return params;
    }

    public static void sendAsync(final Context context, RequestParams params) {

        TwitterRestClient.post(context, "/Load/renewal_run", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body posts no event.
                if (responseBody.length > 0) {
                    try {
                        // Logged under the LoaderBinding prefix.
                        MyLog.Loader("LoaderBinding:" + new String(responseBody));
                        ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);
                        EventFilterReset event = new EventFilterReset();
                        event.resultcode = result.code;
                        event.msg = result.msg;
                        EventBus.getDefault().post(event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventFilterReset event = new EventFilterReset();
                        // The 500 event carries no msg.
                        event.resultcode = "500";
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                //当请求失败的时候进行失败处理
                EventFilterReset event = new EventFilterReset();
                // 404 is posted whatever the real statusCode was.
                event.resultcode = "404";
                EventBus.getDefault().post(event);
            }


        });

    }
}
