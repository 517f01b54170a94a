/*
 * Holds a boolean state together with an SSID string and a password string.
 */
package com.brivoza.app.Events;

public class EventWifiState {
    public boolean state;
    public String ssid;
    public String pwd;
}
