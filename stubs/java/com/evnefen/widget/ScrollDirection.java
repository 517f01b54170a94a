// Stand-in for ScrollDirection of the evnefen pull-to-load widget (not served by Maven Central):
// the values PullToLoadXCRecycleView uses.
package com.evnefen.widget;

/**
 * UP: the first visible position grew (the list moved toward later items); DOWN: it shrank.
 */
public enum ScrollDirection {
    SAME, UP, DOWN
}
