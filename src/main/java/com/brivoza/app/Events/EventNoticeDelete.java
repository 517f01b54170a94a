/*
 * Pairs a ResultBase result with a string result code for the receiver.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultBase;

public class EventNoticeDelete {
    public ResultBase result;
    public String resultcode;
}
