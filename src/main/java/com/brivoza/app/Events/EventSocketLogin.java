/*
 * Carries only a ResultBinding, with no result code field beside it.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultBinding;

public class EventSocketLogin {
    public ResultBinding result;

}
