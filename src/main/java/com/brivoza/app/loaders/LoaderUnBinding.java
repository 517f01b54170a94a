/*
 * Removes the binding of one router, given by router_id, from the current user and reports through
 * an EventUnBind on the default EventBus. getRequestParams reads the token from
 * Constants.CurrentUser and sends it under user_id, so a user must be set first. The reply's code
 * becomes resultcode. An unreadable body gives "500" and a failed request gives "404", both
 * without a result object.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventUnBind;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 解除绑定
 *
 */
public class LoaderUnBinding {
    public LoaderUnBinding() {
    }
    public static RequestParams getRequestParams( int router_id){
        RequestParams params = new RequestParams();
        params.put("user_id",Constants.CurrentUser.user_token);
        // The int is sent as a form field; for example, router 7 goes out as router_id=7.
        params.put("router_id",router_id);
        return params;
    }
    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, "/Binding/Unbind", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Empty bodies are skipped silently, so a subscriber may wait with no event.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LoaderBinding:" + new String(responseBody));
                        ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);
                        EventUnBind eventUnBinding=new EventUnBind();
                        eventUnBinding.resultcode=result.code;
                        eventUnBinding.result=result;
                        EventBus.getDefault().post(eventUnBinding);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventUnBind eventUnBinding=new EventUnBind();
                        eventUnBinding.resultcode="500";
                        EventBus.getDefault().post(eventUnBinding);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                          EventUnBind eventUnBinding=new EventUnBind();
                          // A transport failure posts "404" no matter which status the server
                          // returned.
                          eventUnBinding.resultcode="404";
                          EventBus.getDefault().post(eventUnBinding);
            }
        });
    }
}
