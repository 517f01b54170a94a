package com.brivoza.app.Events;

/**
 * All three are ints. Unset fields read 0, which matches none of the listed codes.
 */
public class EventCommandSetBack {
    public int command;// 10手动模式 11净化模式 12:关闭
    public int value;// 1:打开，2：关闭  ，57:定时关闭、58:定时打开、59:取消定时
    public int state;
}
