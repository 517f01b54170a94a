/*
 * Renames a router: router_id and name go to /User/saveRouterName, and the reply's code and msg
 * come back as an EventModifyDeviceName on the default EventBus. router_id is passed as a String
 * here, while other loaders pass it as an int.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Events.EventModifyDeviceName;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 路由器的名称修改
 */
public class LoaderModifyDeviceName {

    public static RequestParams getRequestParams(final String router_id, final String name) {
        RequestParams params = new RequestParams();
        params.put("router_id", router_id);
        params.put("name", name);
        return params;
    }

    public static void sendAsync(final Context context, RequestParams params) {
        // onSuccess does not call super, so only this class's parsing runs on success.
        TwitterRestClient.post(context, "/User/saveRouterName", params, new TwitterRestClient.MyAsyncHttpResponseHandler(context, "LoaderModifyDeviceName") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // There is no empty-body check, so an empty reply makes Jackson throw and takes
                // the 500 branch instead of posting nothing.
                try {
                    ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);

                    EventModifyDeviceName event = new EventModifyDeviceName();
                    event.resultcode = result.code;
                    event.msg = result.msg;
                    EventBus.getDefault().post(event);
                } catch (IOException e) {
                    e.printStackTrace();
                    EventModifyDeviceName event = new EventModifyDeviceName();
                    event.resultcode = "500";
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventModifyDeviceName event = new EventModifyDeviceName();
                // 404 is posted whatever the real statusCode was.
                event.resultcode = "404";
                EventBus.getDefault().post(event);

            }
        });


    }
}
