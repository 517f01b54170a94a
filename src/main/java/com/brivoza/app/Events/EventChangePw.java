/*
 * Adds a ResultBase result to the result code inherited from HomeFragmentEvent.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultBase;

/**
 * Description：TODO  更改密码后结果的event
 */
public class EventChangePw extends HomeFragmentEvent {
    public ResultBase result;
}
