package com.brivoza.app.MaiLiKe.base;

import android.support.v4.app.FragmentActivity;

import com.brivoza.app.Events.BaseEvent;

/**
 * Base of the app's activities. Subclasses register with EventBus themselves.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * The hook ActivityMyhomes overrides; nothing posts a BaseEvent, so nothing is done here.
     */
    public void onEventMainThread(BaseEvent event) {
    }
}
