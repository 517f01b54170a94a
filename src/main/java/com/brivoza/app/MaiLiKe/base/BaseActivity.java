package com.brivoza.app.MaiLiKe.base;

import android.support.v4.app.FragmentActivity;

import com.brivoza.app.Events.BaseEvent;
import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.utils.ToastExtra;

/**
 * Base of the app's activities. Subclasses register with EventBus themselves; once registered
 * they also receive BaseEvent here.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Shows the event's message, or the network error for code 404.
     */
    public void onEventMainThread(BaseEvent event) {
        if ("404".equals(event.resultcode)) {
            ToastExtra.showQuick(this, getResources().getString(R.string.net_error));
        } else if (event.msg != null) {
            ToastExtra.showQuick(this, event.msg);
        }
    }
}
