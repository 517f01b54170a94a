// Stand-in for SwipeMenu of the zhl CBPullRefresh library (not served by Maven Central): only the
// members this app calls.
package com.zhl.CBPullRefresh.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, left to right in the order they were added; an item's index
 * is what the menu-item click listener receives.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
