// Stand-in for RecyclerViewPositionHelper of the evnefen pull-to-load widget (not served by Maven
// Central): the members PullToLoadXCRecycleView uses.
package com.evnefen.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Visible positions and item count of a RecyclerView laid out by a LinearLayoutManager (or a
 * GridLayoutManager, which is one).
 */
public class RecyclerViewPositionHelper {

    private final RecyclerView mRecyclerView;

    private RecyclerViewPositionHelper(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        return new RecyclerViewPositionHelper(recyclerView);
    }

    public int getItemCount() {
        return mRecyclerView.getLayoutManager().getItemCount();
    }

    public int findFirstVisibleItemPosition() {
        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int findLastVisibleItemPosition() {
        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }
}
