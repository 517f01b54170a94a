/*
 * Pairs a ResultBase result with its string code; both start as null.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultBase;

public class EventFeedBack {
    public ResultBase result; // 服务器返回给我们的信息体
    public String resultcode; // 返回的码
}
