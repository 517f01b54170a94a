package com.brivoza.app.Events;

/**
 * Unset fields stay null. resultcode is a String, so compare it with equals.
 */
public class BaseEvent {
    public String resultcode;// 成功失败标记
    public String msg; // Toast 内容

}
