/*
 * Holds a single image path string, null until a sender assigns it.
 */
package com.brivoza.app.Events;

public class EventImgSelector {
    public String ImgPath;
}
