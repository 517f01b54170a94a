/*
 * Plain holder for a string result code and a message string.
 */
package com.brivoza.app.Events;

public class EventDeviceState {

    public String resultcode;
    public String msg;
}
