/*
 * Holds a result code string and a message string, both nullable.
 */
package com.brivoza.app.Events;

/**
 * Description：TODO 修改WiFi密码
 */
public class EventModifyPwd {
    public String resultcode;
    public String msg;
}
