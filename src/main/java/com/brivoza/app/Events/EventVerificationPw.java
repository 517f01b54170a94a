/*
 * Adds a ResultBase result to the result code inherited from HomeFragmentEvent.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultBase;

public class EventVerificationPw extends HomeFragmentEvent {

    public ResultBase result;
}
