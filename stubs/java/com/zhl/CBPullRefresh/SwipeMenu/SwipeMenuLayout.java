// Stand-in for the row layout of the zhl CBPullRefresh library's swipe menu (not served by Maven
// Central): a row's content with its menu to the right, as CBPullRefreshListView and its callers
// use it.
package com.zhl.CBPullRefresh.SwipeMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The content covers the row; the menu sits beyond the right edge. An offset of n pixels moves
 * both n pixels to the left, so the menu is fully shown at an offset of its width.
 */
public class SwipeMenuLayout extends FrameLayout {

    /**
     * Told which menu item of which row was clicked.
     */
    public interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private static final long ANIMATION_MS = 200;

    private final View mContentView;
    private final LinearLayout mMenuView;
    private int mMenuWidth;
    private int mOffset;
    private int mPosition;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context, View contentView, final SwipeMenu menu, final OnMenuClickListener listener) {
        super(context);
        mContentView = contentView;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            View itemView = items.get(i).createView();
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuClick(SwipeMenuLayout.this, menu, index);
                }
            });
            mMenuView.addView(itemView, new LinearLayout.LayoutParams(items.get(i).getWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mMenuWidth += items.get(i).getWidth();
        }
        addView(mMenuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int contentHeight = contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        setOffset(0);
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * The adapter position of the row this layout shows.
     */
    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * True while the menu is open or partly open.
     */
    public boolean isActive() {
        return mOffset > 0;
    }

    public void smoothOpenMenu() {
        animateTo(mMenuWidth);
    }

    public void smoothCloseMenu() {
        animateTo(0);
    }

    /**
     * Closes at once, without animation (a row that is reused for another item).
     */
    public void closeMenu() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setOffset(0);
    }

    public int getMenuWidth() {
        return mMenuWidth;
    }

    public int getOffset() {
        return mOffset;
    }

    /**
     * Kept within 0 (closed) and the menu width (open).
     */
    public void setOffset(int offset) {
        mOffset = Math.max(0, Math.min(offset, mMenuWidth));
        mContentView.setTranslationX(-mOffset);
        mMenuView.setTranslationX(mMenuWidth - mOffset);
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
