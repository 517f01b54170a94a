/*
 * Binds a router, identified by its serial number, to a user under a home name and posts the
 * parsed ResultBinding inside an EventBinding on the default EventBus. Unlike the loaders that
 * read the token themselves, this one takes user_token as an explicit argument to
 * getRequestParams. sendAsync returns at once. Subscribers read resultcode, which is the server's
 * code, "500" after a parse error, or "404" after a failed request.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Events.EventBinding;
import com.brivoza.app.Results.ResultBinding;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 绑定小鲸鱼
 */
public class LoaderSnBinding {
    public LoaderSnBinding() {
    }
    public static RequestParams getRequestParams(String user_token, String sn, String home_name){
        RequestParams params = new RequestParams();
        params.put("user_token",user_token);
        params.put("sn",sn);
        // The form key is name_home, not home_name; renaming either side changes what the endpoint
        // receives.
        params.put("name_home",home_name);
        return params;
    }
    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, "/Binding/snBinding", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body posts no event.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LoaderSnBinding:" + new String(responseBody));
                        ResultBinding result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBinding.class);
                        EventBinding eventBinding=new EventBinding();
                        eventBinding.resultcode=result.code;
                        eventBinding.result=result;
                        EventBus.getDefault().post(eventBinding);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventBinding eventBinding=new EventBinding();
                        eventBinding.resultcode="500";
                        EventBus.getDefault().post(eventBinding);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventBinding eventBinding=new EventBinding();
                // The event carries "404" for any failure and leaves result unset.
                eventBinding.resultcode="404";
                EventBus.getDefault().post(eventBinding);
            }
        });
    }
}
