/*
 * Loads the list of routers bound to the current user and hands it to subscribers as an
 * EventRouterList on the default EventBus. getRequestParams takes no arguments and reads the
 * user's token from Constants.CurrentUser, so a user must be set before it is called. sendAsync
 * posts the form to the binding endpoint and returns at once. The event carries the server code
 * and the parsed ResultRouterList, or only a resultcode of "500" when parsing fails and "404" when
 * the request fails.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventRouterList;
import com.brivoza.app.Results.ResultRouterList;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 加载小京鱼列表
 */
public class LoaderRouterList {
    public LoaderRouterList() {
    }
    public static RequestParams getRequestParams(){
        RequestParams params = new RequestParams();
        // The token is captured when the params are built, so params kept and resent later carry
        // the token of that moment.
        params.put("user_token",Constants.CurrentUser.user_token);
        return params;
    }
    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, "/Binding/loadRouterlist", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // No event is posted for an empty body.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LoaderRouterList:"+new String(responseBody));
                        ResultRouterList result = JsonUtil.getObjectMapper().readValue(responseBody, ResultRouterList.class);
                        EventRouterList eventRouterList=new EventRouterList();
                        eventRouterList.resultcode=result.code;
                        eventRouterList.result=result;
                        EventBus.getDefault().post(eventRouterList);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventRouterList eventRouterList=new EventRouterList();
                        eventRouterList.resultcode="500";
                        EventBus.getDefault().post(eventRouterList);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRouterList eventRouterList=new EventRouterList();
                eventRouterList.resultcode="404";
                EventBus.getDefault().post(eventRouterList);
            }
        });
    }
}
