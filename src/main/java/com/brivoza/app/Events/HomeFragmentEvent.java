/*
 * Base type supplying one string result code that each of its subclasses inherits.
 */
package com.brivoza.app.Events;

/**
 * 此类所注册发布的事件只不过会被HomeFragment所消耗
 */
public class HomeFragmentEvent {
    public String resultcode;
}
