/*
 * Holds a single boolean state, false until a sender sets it.
 */
package com.brivoza.app.Events;

public class EventTiming {
    public boolean state;
}
