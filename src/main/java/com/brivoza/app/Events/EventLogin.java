/*
 * Pairs a ResultLogin result with a string result code for the receiver.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultLogin;

public class EventLogin {
    public ResultLogin result;  // 服务器返回给我们的信息体
    public String resultcode; // 返回的码
}
