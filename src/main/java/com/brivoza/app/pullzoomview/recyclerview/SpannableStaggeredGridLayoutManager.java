/*
 * RecyclerView layout manager subclass whose only override, generateDefaultLayoutParams, returns
 * null.
 */
package com.brivoza.app.pullzoomview.recyclerview;

import android.support.v7.widget.RecyclerView;

public class SpannableStaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }
}
