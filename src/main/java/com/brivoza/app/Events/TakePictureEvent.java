/*
 * Adds a TakePictureResult to the result code inherited from HomeFragmentEvent.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.TakePictureResult;

public class TakePictureEvent extends HomeFragmentEvent {
    public TakePictureResult result;
}
