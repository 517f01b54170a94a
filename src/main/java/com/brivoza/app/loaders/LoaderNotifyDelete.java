/*
 * Sends a delete request for one notice, identified by gonggao_id, and reports the outcome as an
 * EventNoticeDelete on the default EventBus. Callers build the parameters with getRequestParams
 * and pass them to sendAsync, which returns at once. The answer arrives only through the bus, so a
 * subscriber must be registered before the reply comes. Subscribers tell outcomes apart by
 * resultcode: the server's own code on a parsed reply, "500" when the body can't be parsed, and
 * "404" when the request fails.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Events.EventNoticeDelete;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class LoaderNotifyDelete {
    public LoaderNotifyDelete() {
    }
    public static RequestParams getRequestParams(int gonggao_id){
        RequestParams params=new RequestParams();
        params.put("gonggao_id",gonggao_id);
        return params;
    }
    public static void sendAsync(Context context,RequestParams params){
        TwitterRestClient.post(context,"/Load/delete",params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A zero-length body falls through and no event is posted, so subscribers waiting
                // on a reply hear nothing in that case.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LoaderNotifyDelete:" + new String(responseBody));
                        ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);
                        EventNoticeDelete eventNoticeDelete=new EventNoticeDelete();
                        eventNoticeDelete.resultcode=result.code;
                        eventNoticeDelete.result=result;
                        EventBus.getDefault().post(eventNoticeDelete);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventNoticeDelete eventNoticeDelete=new EventNoticeDelete();
                        eventNoticeDelete.resultcode="500";
                        EventBus.getDefault().post(eventNoticeDelete);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                          EventNoticeDelete eventNoticeDelete=new EventNoticeDelete();
                          // The code is always "404", whatever statusCode the server sent, and
                          // result stays unset, so subscribers should check resultcode before
                          // reading it.
                          eventNoticeDelete.resultcode="404";
                          EventBus.getDefault().post(eventNoticeDelete);
            }
        });
    }
}
