// Stand-in for SwipeMenuCreator of the zhl CBPullRefresh library (not served by Maven Central):
// only the members this app calls.
package com.zhl.CBPullRefresh.SwipeMenu;

/**
 * Called once for every new row of a CBPullRefreshListView to fill that row's swipe menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
