/*
 * Adds a CycleImageNotify result to the result code inherited from HomeFragmentEvent.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.CycleImageNotify;

/**
 * Description:首页轮播Event
 */
public class HomeCycleImageNotifyEvent extends HomeFragmentEvent {
    public CycleImageNotify result;


}
