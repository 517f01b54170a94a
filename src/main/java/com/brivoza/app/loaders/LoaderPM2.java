/*
 * Fetches air-quality data for a city with a GET request and posts the parsed ResultPM2 inside an
 * EventCityPM2 on the default EventBus. Unlike the other loaders, it owns a static AsyncHttpClient
 * and takes a full URL, so the request does not go through TwitterRestClient. The parsed reply
 * supplies its own resultcode field. Local failures use "500" for a parse error and "404" for a
 * failed request.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.ConfigServerUrl;
import com.brivoza.app.Events.EventCityPM2;
import com.brivoza.app.Results.ResultPM2;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * loader雾霾，PM2.5
 *
 */
public class LoaderPM2 {
    /**
     * One client is shared by all calls of sendAsync instead of being created per request.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    public LoaderPM2() {
    }
    public static RequestParams getRequestParams(String city){
        RequestParams params = new RequestParams();
        params.put("city", city);     //城市
        params.put("token","YOUR_PM25_API_TOKEN");                 //token
        return params;
    }
    public static void sendAsync(Context context, RequestParams params) {
        // When the system property mailike.pm25.url is set, it replaces ConfigServerUrl.PM2, so
        // the endpoint can be pointed elsewhere without changing code; when it is unset, the
        // default is used.
        String url = System.getProperty("mailike.pm25.url", ConfigServerUrl.PM2);
        MyLog.TwitterRestClient("URL:"+url+"参数："+params.toString());
        client.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body is skipped without posting any event.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LoaderPM2:"+new String(responseBody));
                        ResultPM2 result = JsonUtil.getObjectMapper().readValue(responseBody, ResultPM2.class);
                        EventCityPM2 event=new EventCityPM2();
                        event.resultcode=result.resultcode;     //错误代码
                        event.result=result;                    //具体数据
                        EventBus.getDefault().post(event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventCityPM2 event=new EventCityPM2();
                        event.resultcode="500";
                        EventBus.getDefault().post(event);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventCityPM2 event=new EventCityPM2();
                // The code is "404" for any failure, and the event carries no result.
                event.resultcode="404";
                EventBus.getDefault().post(event);
            }
        });
    }
}
