/*
 * Pairs a ResultRegister result with a string result code for the receiver.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultRegister;

public class EventRegister {
    public ResultRegister result;
    public String resultcode;
}
