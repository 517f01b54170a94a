/*
 * Carries a ResultBinding and a string result code; ActivityBinding switches on that code.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultBinding;

public class EventBinding {
    public ResultBinding result;
    public String resultcode;
}
