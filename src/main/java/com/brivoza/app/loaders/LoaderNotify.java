/*
 * Loads notices. getRequestParams sends the current user's token, plus a count when one is given,
 * and sendAsync posts to /Load/gonggao. The ResultNotice reply and its notice list are posted as
 * an EventNoticeList on the default EventBus. "500" marks an unparseable reply and "404" a failed
 * request, while an empty body posts nothing.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventNoticeList;
import com.brivoza.app.Results.ResultNotice;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 *加载通知
 */
public class LoaderNotify {
    public static RequestParams getRequestParams(int count) {

        RequestParams params = new RequestParams();
        // Constants.CurrentUser must be set, since its token is sent under user_id.
        params.put("user_id", Constants.CurrentUser.user_token);

        // A count of 0 leaves the key out, so getRequestParams(0) sends only user_id while
        // getRequestParams(20) also sends count=20.
        if (count != 0)
            params.put("count", count);


        return params;
    }

    public static void sendAsync(final Context context, RequestParams params) {

        TwitterRestClient.post(context, "/Load/gonggao", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body posts no event.
                if (responseBody.length > 0) {
                    try {
                        MyLog.Loader("LoaderNotify:" + new String(responseBody));
                        ResultNotice result = JsonUtil.getObjectMapper().readValue(responseBody, ResultNotice.class);
                        EventNoticeList event = new EventNoticeList();
                        event.resultcode = result.code;
                        event.result = result;
                        EventBus.getDefault().post(event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventNoticeList event = new EventNoticeList();
                        // The 500 event carries no result.
                        event.resultcode = "500";

                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                //当请求失败的时候进行失败处理
                EventNoticeList event = new EventNoticeList();
                // 404 is posted whatever the real statusCode was.
                event.resultcode = "404";

                EventBus.getDefault().post(event);
            }


        });

    }
}
