// Stand-in for PullToLoadView of the evnefen pull-to-load widget (not served by Maven Central): it
// has the same API as the first-commit PullToLoadXCRecycleView, whose XCRecyclerView is a
// RecyclerView, so it is that class under the name ActivityNotify's layout uses.
package com.evnefen.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout over a RecyclerView with a load-more spinner (see PullToLoadXCRecycleView).
 */
public class PullToLoadView extends PullToLoadXCRecycleView {

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
