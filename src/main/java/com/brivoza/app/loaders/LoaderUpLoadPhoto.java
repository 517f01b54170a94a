/*
 * Uploads a profile picture file as multipart form data and posts the parsed ResultUpPhoto inside
 * an EventUpLoadPhoto on the default EventBus. getRequestParams attaches the file plus the current
 * user's token under both user_id and user_token. sendAsync sends the form through a
 * TwitterRestClient.MyAsyncHttpResponseHandler tagged LoaderUpLoadPhoto. Subscribers tell outcomes
 * apart by resultcode: the server's code, "500" on a parse error, or "404" on a failed request.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventUpLoadPhoto;
import com.brivoza.app.Results.ResultUpPhoto;
import com.brivoza.app.utils.JsonUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 上传头像
 */
public class LoaderUpLoadPhoto {
    public LoaderUpLoadPhoto() {
    }

    public static RequestParams getRequestParams(File photo) {
        RequestParams params = new RequestParams();
        params.put("user_id",Constants.CurrentUser.user_token);
        params.put("user_token",Constants.CurrentUser.user_token);
        try {
            // Putting a File switches the request body to multipart encoding.
            params.put("top_photo",photo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, "/User/up_top_photo", params, new TwitterRestClient.MyAsyncHttpResponseHandler(context,"LoaderUpLoadPhoto"){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The parent handler's onSuccess runs first, before the body is parsed here.
                super.onSuccess(statusCode,headers,responseBody);
                // There is no length check here; an empty body makes readValue throw, which lands
                // in the catch and posts "500".
                try {
                    ResultUpPhoto result = JsonUtil.getObjectMapper().readValue(responseBody, ResultUpPhoto.class); //json--->对象
                    EventUpLoadPhoto eventUpLoadPhoto=new EventUpLoadPhoto();
                    eventUpLoadPhoto.resultcode=result.code;
                    eventUpLoadPhoto.result=result;
                    EventBus.getDefault().post(eventUpLoadPhoto);
                } catch (IOException e) {
                    e.printStackTrace();
                    EventUpLoadPhoto eventUpLoadPhoto=new EventUpLoadPhoto();
                    eventUpLoadPhoto.resultcode="500";
                    EventBus.getDefault().post(eventUpLoadPhoto);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventUpLoadPhoto eventUpLoadPhoto=new EventUpLoadPhoto();
                // Any failed request posts "404" with no result.
                eventUpLoadPhoto.resultcode="404";
                EventBus.getDefault().post(eventUpLoadPhoto);
            }
        });
    }
}
