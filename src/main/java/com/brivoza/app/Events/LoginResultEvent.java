/*
 * Pairs a LoginResult result with a string result code for the receiver.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.LoginResult;

public class LoginResultEvent {
    public LoginResult result;  // 服务器返回给我们的信息体
    public String resultcode; // 返回的码
}
