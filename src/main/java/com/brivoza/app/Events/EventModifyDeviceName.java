/*
 * Holds a result code string and a message string, both nullable.
 */
package com.brivoza.app.Events;

public class EventModifyDeviceName {
    public String resultcode;
    public String msg;
}
