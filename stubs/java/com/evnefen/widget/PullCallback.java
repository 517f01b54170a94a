// Stand-in for PullCallback of the evnefen pull-to-load widget (not served by Maven Central): the
// members that PullToLoadXCRecycleView and ActivityNotify use.
package com.evnefen.widget;

/**
 * What a pull-to-load list asks of its owner: load more, refresh, and whether loading should wait.
 */
public interface PullCallback {
    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
