// Stand-in for the MainActivity of the it.myslidemenu demo (outside code, not served by Maven
// Central): only its static handler, which FragmentNotice posts to.
package com.it.myslidemenu;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the main-thread handler that list refreshes are timed with.
 */
public class MainActivity {

    public static final Handler mHandler = new Handler(Looper.getMainLooper());
}
