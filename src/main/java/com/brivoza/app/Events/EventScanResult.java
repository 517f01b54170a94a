/*
 * Holds a single result string, null until a sender assigns it.
 */
package com.brivoza.app.Events;

/**
 * Description：TODO  二维码扫描返回的结果
 */
public class EventScanResult {
    public String result;
}
