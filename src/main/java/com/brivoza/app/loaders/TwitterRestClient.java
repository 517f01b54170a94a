package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.ConfigServerUrl;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Posts the loaders' requests to the server. The base URL is ConfigServerUrl.BASE_URL unless the
 * system property mailike.server.url names another.
 */
public class TwitterRestClient {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String absoluteUrl = getAbsoluteUrl(url);
        MyLog.TwitterRestClient("URL:" + absoluteUrl);
        client.post(context, absoluteUrl, params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return System.getProperty("mailike.server.url", ConfigServerUrl.BASE_URL) + relativeUrl;
    }

    /**
     * Logs each answer under the loader's name; a loader's onSuccess calls super to keep the log.
     */
    public abstract static class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

        private String name;

        public MyAsyncHttpResponseHandler(Context context, String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            MyLog.Loader(name + ":" + new String(responseBody));
        }
    }
}
