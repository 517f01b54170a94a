/*
 * A ViewPager whose paging can be switched off. When setScrool(true) is called, both touch
 * handling and touch interception return false, so the pager neither takes gestures from its
 * children nor moves on its own. The flag starts false, so swiping works by default, and
 * setCurrentItem always jumps to the page without animation.
 */
package com.brivoza;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

     private boolean noScrool;

    public NoScrollViewPager(Context context, AttributeSet attrs){
         super(context , attrs);
    }

    public void setScrool(boolean noScrool) {
        this.noScrool = noScrool;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScrool)
            return false;
        else
            return super.onTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScrool)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

}
