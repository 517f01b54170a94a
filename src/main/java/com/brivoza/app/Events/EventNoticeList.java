/*
 * Pairs a ResultNotice result with a string result code for the receiver.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultNotice;

/**
 * Description:消息的list
 */
public class EventNoticeList {
    public ResultNotice result;
    public String resultcode;
}
