package com.brivoza.app.Events;

/**
 * Description：TODO 触摸圆形的View时
 */
public class EventCustomRingViewTouch {
    /**
     * Sensor identifier as a String, null when the poster never sets it.
     */
    public String sensor;// 触摸变化的用吗
}
