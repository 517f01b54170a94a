/*
 * Saves profile changes. getRequestParams packs the stored user token with phone, mail, nickname
 * and address, and sendAsync posts them to /User/savePersonageMessage. The reply is parsed into
 * ResultBase and delivered as an EventModifyInfo on the default EventBus, with "500" for an
 * unparseable reply and "404" for a failed request. An empty body posts nothing.
 */
package com.brivoza.app.loaders;

import android.content.Context;

import com.brivoza.app.Constants;
import com.brivoza.app.Events.EventModifyInfo;
import com.brivoza.app.Results.ResultBase;
import com.brivoza.app.utils.JsonUtil;
import com.brivoza.app.utils.MyLog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 *修改个人信息
 */
public class LoaderModifyInfo {

    public static RequestParams getRequestParams(String phone,String mail,String nickname,String address) {
        RequestParams params = new RequestParams();
        // The token is read when the params are built, so Constants.CurrentUserToken must be set
        // before calling.
        params.put("user_id",Constants.CurrentUserToken);
        params.put("phone",phone);
        params.put("mail",mail);
        params.put("nickname", nickname);
        params.put("address",address);
        return params;
    }

    public static void sendAsync(final Context context, RequestParams params) {

        TwitterRestClient.post(context, "/User/savePersonageMessage", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body skips both parsing and the event.
                if (responseBody.length > 0) {
                    try {
                        MyLog.Loader("LoaderModifyInfo:" + new String(responseBody));
                        ResultBase result = JsonUtil.getObjectMapper().readValue(responseBody, ResultBase.class);
                        EventModifyInfo event = new EventModifyInfo();
                        event.resultcode = result.code;
                        event.result = result;
                        EventBus.getDefault().post(event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventModifyInfo event = new EventModifyInfo();
                        // The 500 event carries no result.
                        event.resultcode = "500";
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                //当请求失败的时候进行失败处理
                EventModifyInfo event = new EventModifyInfo();
                // Any failure maps to 404.
                event.resultcode = "404";
                EventBus.getDefault().post(event);
            }


        });

    }
}
