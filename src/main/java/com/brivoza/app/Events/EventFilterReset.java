/*
 * Holds a string result code and message; both start as null.
 */
package com.brivoza.app.Events;

public class EventFilterReset {
    public String resultcode;
    public String msg;
}
