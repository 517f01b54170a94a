/*
 * Plain data holder for an integer version code and a version name string.
 */
package com.brivoza.app.Events;

public class ConstantInitEvent {
    public int version_code;
    public String version_name;
}
