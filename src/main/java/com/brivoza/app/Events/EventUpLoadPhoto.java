/*
 * Adds a ResultUpPhoto result to the result code inherited from HomeFragmentEvent.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultUpPhoto;

/**
 * 上传头像的结果返回
 */
public class EventUpLoadPhoto extends HomeFragmentEvent {
    public ResultUpPhoto result;
}
