/*
 * Carries a single Activity reference to whichever subscriber receives it.
 */
package com.brivoza.app.Events;

import android.app.Activity;

public class EventJumpLogin {
    public Activity context;
}
