/*
 * Base activity that consumes a touch-down without dispatching it to views when
 * CommonUtils.isFastDoubleClick reports a too-fast repeat.
 */
package com.brivoza.app.MaiLiKe.base;

import android.view.MotionEvent;

public class onNoDoubleClickActivity extends BaseActivity {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 判断是否在两次点击的间隔内
        boolean isConsume = ev.getAction() == MotionEvent.ACTION_DOWN
                && CommonUtils.isFastDoubleClick();

        return isConsume ? true : super.dispatchTouchEvent(ev);
    }
}
