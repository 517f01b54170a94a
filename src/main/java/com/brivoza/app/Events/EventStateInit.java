/*
 * Holds a string result code and a message string, both nullable.
 */
package com.brivoza.app.Events;

public class EventStateInit {
    public String resultcode;
    public String msg;
}
