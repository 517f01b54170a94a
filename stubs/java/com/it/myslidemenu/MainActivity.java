// Stand-in for the MainActivity of the it.myslidemenu demo (outside code, not served by Maven
// Central): the slide-menu's main screen, which hosts its notice list (FragmentNotice), and the
// static handler that FragmentNotice times its list refreshes with.
package com.it.myslidemenu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.brivoza.app.MaiLiKe.fragments.FragmentNotice;

/**
 * Shows FragmentNotice over the whole screen.
 */
public class MainActivity extends FragmentActivity {

    public static final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentNotice()).commit();
        }
    }
}
