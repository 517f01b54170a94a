/*
 * Holds one boolean flag, false until a sender sets it true.
 */
package com.brivoza.app.Events;

/**
 * Description：TODO 主界面已经创建，初始化界面
 */
public class EventMainReady {
    public boolean Created;
}
