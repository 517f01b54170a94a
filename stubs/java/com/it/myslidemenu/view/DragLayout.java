// Stand-in for DragLayout of the it.myslidemenu demo (outside code, not served by Maven Central):
// only the members this app calls, on the support library's ViewDragHelper.
package com.it.myslidemenu.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row of two children from XML: the first lies behind (its width is how far the row opens), the
 * second is the front, dragged left to show the first. The listener hears when the row has come
 * fully open or fully closed; close() slides it shut and is heard once the slide ends.
 */
public class DragLayout extends FrameLayout {

    public interface OnDragStatusListener {
        void onOpen(DragLayout layout);

        void onClose(DragLayout layout);
    }

    private final ViewDragHelper mDragHelper;
    private View mBackView;
    private View mFrontView;
    private boolean mOpen;
    private OnDragStatusListener mListener;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mFrontView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getRange();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getRange(), Math.min(left, 0));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Once the row moves sideways the list must not take the gesture over; until then
                // an up or down drag stays the list's (scrolling, pulling to refresh).
                getParent().requestDisallowInterceptTouchEvent(true);
                if (left == -getRange() && !mOpen) {
                    mOpen = true;
                    if (mListener != null) {
                        mListener.onOpen(DragLayout.this);
                    }
                } else if (left == 0 && mOpen) {
                    mOpen = false;
                    if (mListener != null) {
                        mListener.onClose(DragLayout.this);
                    }
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -getRange() / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBackView = getChildAt(0);
        mFrontView = getChildAt(1);
    }

    /**
     * A layout pass puts the front back at 0; an open row stays open.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mOpen) {
            mFrontView.offsetLeftAndRight(-getRange() - mFrontView.getLeft());
        }
    }

    public void setOnDragStatusListener(OnDragStatusListener listener) {
        mListener = listener;
    }

    public void open() {
        if (mDragHelper.smoothSlideViewTo(mFrontView, -getRange(), 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void close() {
        if (mDragHelper.smoothSlideViewTo(mFrontView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    private int getRange() {
        return mBackView.getWidth();
    }
}
