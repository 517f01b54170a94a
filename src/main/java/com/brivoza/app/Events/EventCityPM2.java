/*
 * Pairs a ResultPM2 result with a string result code for the receiver.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultPM2;

public class EventCityPM2 {
    public ResultPM2 result;
    public String resultcode;
}
