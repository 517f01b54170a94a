/*
 * Requests the rolling advertising list and posts the parsed ShoppingListResult inside a
 * ShoppingListEvent on the default EventBus. getRequestParams returns an empty form, so sendAsync
 * sends a POST with no fields. Outcomes reach subscribers through resultcode: the server's code,
 * "500" when the body can't be parsed, or "404" when the request fails.
 */
package com.brivoza.app.loaders;

import android.content.Context;
import android.util.Log;

import com.brivoza.app.Events.ShoppingListEvent;
import com.brivoza.app.Results.ShoppingListResult;
import com.brivoza.app.utils.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class ShoppingLoader {
    public ShoppingLoader() {
    }
    public static RequestParams getRequestParams(int count){
        RequestParams params=new RequestParams();
        return params;
    }

    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, "/Advertising/led_roll", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing is attempted even for an empty body; in that case readValue throws, and
                // a "500" event is posted.
                try {
                    // The whole body is written to the Android info log under a fixed tag before
                    // parsing.
                    Log.i("^^^*^^",new String(responseBody));
                    ShoppingListResult result = JsonUtil.getObjectMapper().readValue(responseBody, ShoppingListResult.class);
                    ShoppingListEvent event=new ShoppingListEvent();
                    event.resultcode=result.code;
                    event.result=result;
                    EventBus.getDefault().post(event);
                } catch (IOException e) {
                    e.printStackTrace();
                    ShoppingListEvent event=new ShoppingListEvent();
                    event.resultcode="500";
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ShoppingListEvent event=new ShoppingListEvent();
                // The event gets "404" whatever the actual status, and result stays unset.
                event.resultcode="404";
                EventBus.getDefault().post(event);
            }
        });
    }

}
