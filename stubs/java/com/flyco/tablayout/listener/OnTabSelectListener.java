// Stand-in for OnTabSelectListener of FlycoTabLayout (not served by Maven Central): only the
// member this app implements.
package com.flyco.tablayout.listener;

/**
 * Told the position of a tab the user tapped.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);
}
