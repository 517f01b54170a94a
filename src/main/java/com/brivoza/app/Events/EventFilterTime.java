/*
 * Pairs a ResultFilterTime result with a string result code for the receiver.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultFilterTime;

public class EventFilterTime {
    public ResultFilterTime result;
    public String resultcode;
}
