/*
 * Submits a feedback text with a phone number to the FEED_BACK endpoint and reports back through
 * an EventOpinion on the default EventBus. getRequestParams fills the form from its arguments plus
 * the token of the current user held in Constants.CurrentUser, so it must be called after that
 * user is set. sendAsync then posts the form without blocking. The reply's code is copied into
 * resultcode, with "500" standing for an unreadable body and "404" for a failed request.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.ConfigServerUrl;
import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventOpinion;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class LoaderOpinion {
    public LoaderOpinion() {
    }

    public static RequestParams getRequestParams(String phone, String content) {
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        // The user_id field is filled with the current user's token, read at the moment the params
        // are built.
        params.put("user_id", Constants.CurrentUser.user_token);
        params.put("text",content);
        return params;
    }

    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, ConfigServerUrl.FEED_BACK, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a non-empty body is parsed; an empty one returns without posting anything.
                if (responseBody.length > 0)
                    try {
                        MyLog.Loader("LoaderOpinion:" + new String(responseBody));
                        ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);
                        EventOpinion eventOpinion=new EventOpinion();
                        eventOpinion.resultcode=result.code;
                        eventOpinion.result=result;
                        EventBus.getDefault().post(eventOpinion);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventOpinion eventOpinion=new EventOpinion();
                        eventOpinion.resultcode="500";
                        EventBus.getDefault().post(eventOpinion);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventOpinion eventOpinion=new EventOpinion();
                // A transport failure always posts "404" with no result attached.
                eventOpinion.resultcode="404";
                EventBus.getDefault().post(eventOpinion);
            }
        });
    }

}
