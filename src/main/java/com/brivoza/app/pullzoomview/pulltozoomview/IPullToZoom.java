/*
 * Interface for a pull-to-zoom view: accessors for the header, zoom and root views (root typed T),
 * state flags, and setup from styled attributes.
 */
package com.brivoza.app.pullzoomview.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    View getHeaderView();

    View getZoomView();

    T getPullRootView();

    boolean isParallax();

    boolean isHideHeader();

    boolean isPullToZoomEnabled();

    boolean isZooming();

    void handleStyledAttributes(TypedArray a);
}
