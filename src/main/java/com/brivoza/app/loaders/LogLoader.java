/*
 * Uploads one crash log as a multipart POST to the crash-log path. getRequestParams packs the
 * type, name and file, and sendAsync reports the outcome as a LogEvent on the default EventBus.
 * Unlike the account loaders, resultcode here is an int: the server's code, 500 for an unreadable
 * body, or 404 for a failed request.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.ConfigServerUrl;
import com.brivoza.app.Events.LogEvent;
import com.brivoza.app.Results.LogResult;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 上传崩溃日志（multipart）
 */
public class LogLoader {
    public LogLoader() {
    }

    public static RequestParams getRequestParams(int type, String name, File file) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("name", name);
        try {
            // A missing file throws FileNotFoundException. The params then come back without the
            // file part, and can still be sent with only type and name.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void sendAsync(Context context, RequestParams params) {
        TwitterRestClient.post(context, ConfigServerUrl.LOG_CRASH, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body ends the callback without posting any LogEvent.
                if (responseBody.length>0)
                    try {
                        MyLog.Loader("LogLoader:"+new String(responseBody));
                        LogResult result = JsonUtil.getObjectMapper().readValue(responseBody, LogResult.class);
                        LogEvent logEvent=new LogEvent();
                        logEvent.resultcode=result.code;
                        logEvent.result=result;
                        EventBus.getDefault().post(logEvent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogEvent logEvent=new LogEvent();
                        // No LogResult is attached on this path.
                        logEvent.resultcode=500;
                        EventBus.getDefault().post(logEvent);
                    }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogEvent logEvent=new LogEvent();
                // Network errors and non-2xx replies both land here with the same code.
                logEvent.resultcode=404;
                EventBus.getDefault().post(logEvent);
            }
        });
    }
}
