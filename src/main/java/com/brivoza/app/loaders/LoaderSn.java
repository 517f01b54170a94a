/*
 * Asks the server whether a router serial number is valid and reports the answer as an EventSn on
 * the default EventBus. Only the sn is sent; no user token is added. sendAsync is asynchronous, so
 * callers learn the result from resultcode in the event. That code is the server's own, "500" for
 * an unparsable body, or "404" for a failed request.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Events.EventSn;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 验证路由器编码状态
 *
 */
public class LoaderSn {
    public LoaderSn() {
    }
    public static RequestParams getRequestParams(String sn){
        RequestParams params = new RequestParams();
        params.put("sn", sn);
        return params;
    }
    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, "/Binding/verifSn", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A zero-length body is ignored and no event is posted.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LoaderBinding:" + new String(responseBody));
                        // The reply is parsed as ResultBase; its code becomes resultcode, and the
                        // whole object rides along as result.
                        ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);
                        EventSn eventVerifition=new EventSn();
                        eventVerifition.resultcode=result.code;
                        eventVerifition.result=result;
                        EventBus.getDefault().post(eventVerifition);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventSn eventVerifition=new EventSn();
                        eventVerifition.resultcode="500";
                        EventBus.getDefault().post(eventVerifition);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A transport failure posts "404" with no result, whatever the real status
                        // was.
                        EventSn eventVerifition=new EventSn();
                        eventVerifition.resultcode="404";
                        EventBus.getDefault().post(eventVerifition);
            }
        });
    }
}
